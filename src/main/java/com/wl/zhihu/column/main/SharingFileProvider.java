/*
 * FileProvider that answers a query for exactly the image orientation column with a one-row cursor
 * holding 0. Every other query goes to FileProvider.
 */
package com.wl.zhihu.column.main;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.core.content.FileProvider;

public class SharingFileProvider extends FileProvider {
	/**
	 * True only for a projection of exactly one column equal to ORIENTATION. A null projection or
	 * extra columns fall through to FileProvider.
	 */
	private boolean isOrientationProjection(String[] projection) {
		return projection != null && projection.length == 1
			&& android.provider.MediaStore.Images.ImageColumns.ORIENTATION
			.equals(projection[0]);
	}

	private Cursor createOrientationCursor() {
		String[] cols = { android.provider.MediaStore.Images.ImageColumns.ORIENTATION };
		Object[] data = { 0 };
		MatrixCursor orientationCursor = new MatrixCursor(cols, 1);
		orientationCursor.addRow(data);
		return orientationCursor;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
						String[] selectionArgs, String sortOrder) {
		if (isOrientationProjection(projection)) {
			return createOrientationCursor();
		}
		return super.query(uri, projection, selection,
			selectionArgs, sortOrder);
	}
}
