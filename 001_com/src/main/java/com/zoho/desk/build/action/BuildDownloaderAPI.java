/*
 * Declares three build-download operations: fetch a file into a directory, unzip an archive, and
 * pull a build name from a path.
 */
package com.zoho.desk.build.action;

import java.io.IOException;

public interface BuildDownloaderAPI {

    void downloadFile(String fileURL, String saveDir) throws IOException;

    void unzip(String zipFilePath, String destDirectory) throws IOException;

    String extractBuildName(String buildPath);

}
