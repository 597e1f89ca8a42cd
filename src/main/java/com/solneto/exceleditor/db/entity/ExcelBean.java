/*
 * One opened spreadsheet: display name, absolute path unique across rows, and last-open time in
 * milliseconds.
 */
package com.solneto.exceleditor.db.entity;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(indices = {@Index(value = "path", unique = true)})
public class ExcelBean {
  @PrimaryKey(autoGenerate = true)
  public long id;

  public String name;

  public String path;

  public long time;
}
