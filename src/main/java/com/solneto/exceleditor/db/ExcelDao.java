/*
 * Lists, upserts and removes opened-document records; MyDocumentActivity lists them and
 * ExcelActivity records each open.
 */
package com.solneto.exceleditor.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.solneto.exceleditor.db.entity.ExcelBean;

import java.util.List;

@Dao
public interface ExcelDao {
  /**
   * Newest first; equal times fall back to the higher id, which is the later insert.
   */
  @Query("SELECT * FROM ExcelBean ORDER BY time DESC, id DESC")
  List<ExcelBean> getAll();

  /** Replaces the record of the same path. */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(ExcelBean bean);

  @Delete
  void delete(ExcelBean bean);
}
