/*
 * Serves files from the app's bundled assets through a content provider. The URI path, minus its
 * first character, is used as the asset name. The open methods return an AssetManager file
 * descriptor for that name and turn read failures into FileNotFoundException with a localized
 * message. query returns a one-row cursor that describes the asset with a fixed JPEG MIME type,
 * and includes a size column only when a nonzero length could be read. onCreate sets the asset
 * manager that the other methods depend on.
 */
package com.mivorio.dev685734.app733987;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    /**
     * Formats the URI into a string resource through the application singleton, so failures carry
     * a readable message.
     */
    private static String getErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    /**
     * Assigned in onCreate and read by every open and query call.
     */
    private AssetManager assetManager;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as JPEG whatever the asset is, matching the MIME column that query
        // returns.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile (Uri uri, String mode) throws FileNotFoundException
    {
      // Drops the leading slash, so "/img/cat.jpg" opens asset "img/cat.jpg".
      String path = uri.getPath().substring(1);
      if ( path == null )
        throw new FileNotFoundException(getErrorMessage(uri));
      try {
          // openFd throws IOException when the asset is missing or cannot be opened as a
          // descriptor.
          return assetManager.openFd(path);
      } catch (IOException e) {
          throw new FileNotFoundException(getErrorMessage(uri));
      }
    }
    
    @Override
    public AssetFileDescriptor openTypedAssetFile (Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException
    {
      String path = uri.getPath().substring(1);
      if ( path == null )
        throw new FileNotFoundException(getErrorMessage(uri));
      try {
          // Same lookup as openAssetFile; mimeTypeFilter and opts are not consulted.
          return assetManager.openFd(path);
      } catch (IOException e) {
          throw new FileNotFoundException(getErrorMessage(uri));
      }
    }
    
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        long fileSize = 0;
        String path = uri.getPath().substring(1);
        if ( path != null ) {
          try {
              // The descriptor is opened only to read its length and is closed straight after.
              AssetFileDescriptor afd = assetManager.openFd(path);
              if (afd != null) {
                fileSize = afd.getLength();
                afd.close();
              }
          }
          catch (IOException e) {
              // leave the size at 0
          }
        }
        
        String[] cursorProjection;
        // Zero covers both a failed open and an empty asset, and in both cases the SIZE column is
        // left out.
        if ( fileSize == 0 )
          cursorProjection = new String[]{
          OpenableColumns.DISPLAY_NAME,
          MediaStore.MediaColumns.MIME_TYPE,
          MediaStore.Images.ImageColumns.DATA,
        };
        else
          cursorProjection = new String[]{
          OpenableColumns.DISPLAY_NAME,
          OpenableColumns.SIZE,
          MediaStore.MediaColumns.MIME_TYPE,
          MediaStore.Images.ImageColumns.DATA,
        };

        MatrixCursor cursor = new MatrixCursor(cursorProjection);
        // The column count picks the row layout, and "/img/cat.jpg" gives the name and data value
        // "cat.jpg".
        if ( cursorProjection.length == 3 ) 
          cursor.addRow(new Object[]{ uri.getLastPathSegment() ,  "image/jpeg" , uri.getLastPathSegment() });
        else  
          cursor.addRow(new Object[]{ uri.getLastPathSegment() , fileSize ,  "image/jpeg" , uri.getLastPathSegment() });
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
