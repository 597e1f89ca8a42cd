/*
 * Plain holder for one file found through the content resolver. Its fields are public, and each
 * setter returns this, so a record can be filled in one chained expression such as new
 * ContentResolveFile().setFileName(n).setFileSize(s).
 */
package com.solneto.exceleditor.ui.filechooser.media;

import android.net.Uri;

public class ContentResolveFile {
  public String fileName;

  public String filePath;

  public long fileSize;

  public long fileTime;

  public Uri uri;

  public String fileExtension;

  public ContentResolveFile setFileName(String fileName) {
    this.fileName = fileName;
    return this;
  }

  public ContentResolveFile setFilePath(String filePath) {
    this.filePath = filePath;
    return this;
  }

  public ContentResolveFile setFileSize(long fileSize) {
    this.fileSize = fileSize;
    return this;
  }

  public ContentResolveFile setFileTime(long fileTime) {
    this.fileTime = fileTime;
    return this;
  }

  public ContentResolveFile setUri(Uri uri) {
    this.uri = uri;
    return this;
  }

  public ContentResolveFile setFileExtension(String fileExtension) {
    this.fileExtension = fileExtension;
    return this;
  }
}
