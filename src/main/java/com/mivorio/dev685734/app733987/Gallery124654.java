/*
 * Shows the bundled photos as a grid of thumbnails read from assets. Tapping one opens a detail
 * screen, and a long press offers a context menu to set it as wallpaper or share it. onCreate
 * sizes the thumbnails from the display width and wires PhotoAdapter into the RecyclerView. Each
 * PhotoViewHolder builds menu items whose group id picks the action and whose item id carries the
 * adapter position. For the wallpaper action, onContextItemSelected stores the position and checks
 * write permission, then calls applyWallpaper either at once or from onRequestPermissionsResult.
 * The wallpaperPending flag is shared with WallpaperReceiver, which is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.mivorio.dev685734.app733987;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;

public class Gallery124654 extends MivorioActivity {
    /**
     * Static, so one checker serves every instance of this activity; only isParentReachable uses
     * it.
     */
    private static MivorioActivity.ParentHelper parentChecker = new MivorioActivity.ParentHelper();
    PhotoAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    /**
     * Set to 2 just before a permission request; onRequestPermissionsResult acts only on code 2.
     */
    int permissionRequestCode;
    /**
     * -1 marks the value as not yet resolved, so onCreate resolves it at most once per instance.
     */
    int configId = -1;
    private int lastIndex = -1;
    /**
     * Evaluated once when the activity object is constructed; it gates both the wallpaper menu
     * item and every path in applyWallpaper.
     */
    private boolean wallpaperEnabled = !WallpaperPolicy.isDisabled();
    private boolean shareEnabled = true;
    /**
     * Holds the adapter position across the asynchronous permission request, so the result
     * callback knows which photo to apply.
     */
    private int pendingItemId;
    /**
     * Set true only right before a direct WallpaperManager set, and cleared on IOException or
     * after the receiver shows its success toast. The chooser route never sets it, so no toast
     * follows there.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Both stay zero until onCreate computes them. PhotoViewHolder reads thumbnailSize, so holders
     * must be created after that.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with columnCount columns; 0 or any other value selects a vertical list.
     */
    private int layoutMode = 1;

    private android.net.Uri exportPhotoUri(int photoIndex, boolean isWallpaper) {
        String photoAsset = getPhotoAssetPath(photoIndex);
        android.net.Uri uri = null;

        if (photoAsset != "") {
            uri = android.net.Uri.parse(photoAsset);

            if (uri != null) {
                String filename = uri.getLastPathSegment();
                // Takes everything from the last dot on, so "cat01.png" yields ".png".
                String extension = filename.substring(filename.lastIndexOf("."));

                // Wallpaper copies keep the extension but take the base name "wallpaper". For
                // example, "cat01.png" becomes "wallpaper.png", or "wallpaper1.png" if that name
                // is taken.
                if (isWallpaper) {
                    if (filename == null || "".equals(filename)) {
                        filename = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    }
                } else {
                    if (filename == null || "".equals(filename)) {
                        filename = "image";
                        extension = ".jpg";
                    }
                }

                java.io.File targetFolder;

                // From Froyo on, the public Pictures directory comes from the platform; older
                // builds assemble the same path from the storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    targetFolder = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES),
                            File.separator + "Ide Cat Rumah");
                } else {
                    targetFolder = new File(android.os.Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator
                            + "Ide Cat Rumah");
                }

                if (!targetFolder.exists()) targetFolder.mkdirs();

                String targetUri = targetFolder.getAbsolutePath();

                if (targetUri != null)
                    targetUri = buildUniqueFileUri(targetUri, filename, extension);

                File targetFile = null;

                if (targetUri != null) {
                    uri = android.net.Uri.parse(targetUri);

                    if (uri != null)
                        targetFile = new File(uri.getPath());
                } else {
                    uri = null;
                }

                if (targetFile != null) {
                    try {
                        // openFd works only on assets stored uncompressed in the package;
                        // otherwise it throws an IOException, which lands in the catch below.
                        copyAssetToFile(getResources().getAssets().openFd(photoAsset), targetFile);
                        // Scanning is asynchronous, so the MediaStore row may not exist yet when
                        // applyWallpaper queries for it; that is why applyWallpaper can insert the
                        // row itself.
                        sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                        // A missing or partial copy is not offered as the wallpaper.
                        targetFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return uri;
    }

    /**
     * Maps a list position to an asset path through the photo_files array. The adapter draws its
     * thumbnails from a different array, so the two arrays must line up position by position. An
     * empty entry yields "", which callers treat as having no photo.
     */
    private String getPhotoAssetPath(int photoIndex) {
        java.lang.String[] photoFiles = getResources().getStringArray(R.array.Gallery124654_photo_files);
        String photoAsset = "";

        if (!"".equals(photoFiles[photoIndex]))
            photoAsset = "Gallery124654/gallery_733987_685734_124654/" + photoFiles[photoIndex];

        return photoAsset;
    }

    private static String buildUniqueFileUri(String baseUri, String basename, String extension) {
        String uri = basename + extension;
        java.io.File targetFile = new File(baseUri, uri);
        int index = 0;

        while (targetFile.exists()) {
            uri = basename + (++index) + extension;
            targetFile = new File(baseUri, uri);
        }

        return "file://" + baseUri + File.separator + uri;
    }

    /**
     * Streams the asset into destFile through buffered streams and closes both streams in the
     * finally block. Any IOException is logged and rethrown, so the caller can delete the partial
     * file.
     */
    private static void copyAssetToFile(android.content.res.AssetFileDescriptor assetFile, java.io.File destFile) throws java.io.IOException {
        java.io.InputStream input = null;
        java.io.OutputStream output = null;

        try {
            // do the file copy
            java.io.BufferedInputStream bis = new java.io.BufferedInputStream(assetFile.createInputStream());
            input = bis;
            java.io.BufferedOutputStream bos = new java.io.BufferedOutputStream(new java.io.FileOutputStream(destFile));
            output = bos;
            byte[] b = new byte[8192];
            int r;

            // read returns -1 at end of stream, and only r bytes are written because the last
            // chunk is usually shorter than the 8192-byte buffer.
            while ((r = bis.read(b)) != -1) {
                bos.write(b, 0, r);
            }
        } catch (java.io.IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (input != null) input.close();
                if (output != null) output.close();
            } catch (java.io.IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Offers three routes. On Gingerbread and later, or when the helper reports chooser support,
     * it exports a copy, finds or creates its MediaStore row, and launches the system "set as"
     * chooser. If no activity can handle that chooser, it opens the helper's picker or streams the
     * asset straight into WallpaperManager. Older devices without chooser support always take the
     * direct stream route.
     */
    private void applyWallpaper(final int photoIndex) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsSetAsChooser()) {
                if (wallpaperEnabled) {
                    final String photoAsset = getPhotoAssetPath(photoIndex);

                    if (photoAsset != "") {
                        WallpaperManager wm;

                        // wallpaperEnabled is true on this path, so the exported copy is named
                        // "wallpaper" plus the asset's extension.
                        android.net.Uri fileUri = exportPhotoUri(photoIndex, wallpaperEnabled);
                        File photoFile = new File(fileUri.getPath());
                        String path = photoFile.getAbsolutePath();

                        // Looks up the copy by its absolute path in the _data column; the media
                        // scan requested during export may already have created the row.
                        android.database.Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{ MediaStore.MediaColumns._ID }, "_data=? ", new String[] { path }, null);
                        android.net.Uri uri = null;

                        if (cursor != null && cursor.moveToFirst()) {
                            // Image already exists, get the uri
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            // Builds the content URI from the row id; an id of 42 gives the images
                            // media URI with "/42" appended.
                            uri = android.net.Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (photoFile.exists()) {
                            // Add the image entry to the content provider
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.MediaColumns.DATA, path);
                            // Runs only when the copy exists, so a failed export leaves uri null
                            // and nothing is launched.
                            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }

                        if (cursor != null) {
                            cursor.close();
                        }

                        if (uri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(uri, "image/*");
                            // Repeats the MIME type as an extra next to the intent type, for
                            // handlers that read it from there.
                            intent.putExtra("mimeType", "image/*");
                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();

                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException e) {
                                // Reached when no activity can handle ATTACH_DATA; the helper's
                                // picker is preferred over setting the bitmap directly.
                                if (WallpaperHelper.canOpenPicker()) {
                                    WallpaperHelper.openPicker(Gallery124654.this);
                                } else {
                                    try {
                                        if (photoAsset != "") {
                                            try {
                                                // Set before the set call, so the
                                                // ACTION_WALLPAPER_CHANGED broadcast it causes
                                                // produces the success toast.
                                                wallpaperPending = true;
                                                java.io.InputStream input = getResources().getAssets().open(photoAsset);
                                                wm = WallpaperManager.getInstance(Gallery124654.this);
                                                WallpaperHelper.setStreamAndClose(wm, input);
                                                getActivityTitleForAnalytics();
                                            } catch (java.io.IOException e1) {
                                                wallpaperPending = false;
                                                Toast.makeText(Gallery124654.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException e1) {
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Sets the wallpaper straight from the asset stream; no file is copied and no
                // MediaStore row is made.
                final String photoAsset = getPhotoAssetPath(photoIndex);
                WallpaperManager wm;

                if (photoAsset != "") {
                    try {
                        wallpaperPending = true;
                        java.io.InputStream input = getResources().getAssets().open(photoAsset);
                        wm = WallpaperManager.getInstance(this);
                        WallpaperHelper.setStreamAndClose(wm, input);
                        getActivityTitleForAnalytics();
                    } catch (java.io.IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery124654_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The parent activity class names come from a resource array rather than from code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Reachability is delegated to the shared static checker with the key "material".
        return Gallery124654.parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The group id chooses the action: 1 for wallpaper and 3 for share, while 2 is consumed
     * without effect. The item id is the adapter position that onCreateContextMenu put there.
     */
    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
        boolean success = false;
        final int itemId = item.getItemId();

        // NO_POSITION (-1) comes from a holder not bound to any position; such items go to the
        // superclass.
        if (itemId == RecyclerView.NO_POSITION) {
            success = super.onContextItemSelected(item);
        } else {
            switch (item.getGroupId()) {
                case 1: // wallpaper
                    if (wallpaperEnabled) {
                        // The code and the position are stored first, because the permission
                        // result arrives later in a separate callback.
                        permissionRequestCode = 2;
                        pendingItemId = itemId;

                        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // True when the user has denied the permission before. Only OK in the
                            // explanation dialog triggers the request; Cancel leaves pendingItemId
                            // set but does nothing else.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery124654.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);

                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery124654.this, new String[]{ android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                                                break;

                                            default:
                                                break;
                                        }
                                    }
                                };

                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Gallery124654.this);
                                builder.setMessage(message);
                                builder.setPositiveButton(android.R.string.ok, dialogClickListener);
                                builder.setNegativeButton(android.R.string.cancel, dialogClickListener);
                                builder.create().show();
                            } else {
                                // permissionRequestCode must match the case in onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(this, new String[]{ android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                            }
                        } else {
                            // The permission is already held, so the wallpaper is applied without
                            // waiting for a callback.
                            applyWallpaper(pendingItemId);
                        }
                    }

                    success = true;
                    break;

                // No menu item built in this class uses group 2; the event is simply consumed.
                case 2:
                    success = true;
                    break;

                case 3: // share
                    if (shareEnabled) {
                        Intent shareChooser = null;

                        if (shareEnabled) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");

                            // The share intent uses the photo_files path, not the thumbnail array.
                            // The stream is a content URI whose authority names a provider in this
                            // package and whose path is the asset path. The type is fixed to
                            // image/jpeg whatever the file's extension.
                            String photoFile = getPhotoAssetPath(itemId);

                            if (photoFile != "") {
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev685734.app733987.provider.FileAssetProvider/" + photoFile));
                                shareChooser = Intent.createChooser(intent, getString(R.string.share_using));
                            }
                        }

                        if (shareChooser != null)
                            startActivity(shareChooser);
                    }

                    success = true;
                    break;

                default:
                    success = super.onContextItemSelected(item);
                    break;
            }
        }

        return success;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // register the wallpaper change receiver
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before anything else so direct wallpaper sets can be confirmed; onDestroy
        // pairs this with unregisterReceiver.
        registerReceiver(wallpaperReceiver, filter);

        if (configId == -1)
            configId = ConfigResolver.resolve(this);

        setToolbarTitle(R.string.Gallery124654_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            android.view.Display display = wm.getDefaultDisplay();
            // Starts from a third of the shorter screen side. On 1920x1080, min(640, 360) = 360
            // gives 1920/360 = 5 columns; 5 < 5.33, so the count becomes 6, and the size becomes
            // 1920/6 = 320. On 1080x1920 the result is 3 columns of 360.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;

            // Rounds the column count up when the width is not an exact multiple, so the
            // recalculation below shrinks the thumbnails to fill the width instead of leaving a
            // gap.
            if (columnCount < ((double) display.getWidth()) / ((double) thumbnailSize))
                columnCount++;

            thumbnailSize = display.getWidth() / columnCount;

            // The item count comes from a fixed resource array, so the list never changes size.
            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this);
            // Spacing is added only in grid mode.
            if (layoutMode == 1)
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));

            recyclerView.setAdapter(adapter);
        }

        // The banner goes into contentAdLayout from the layout set in setContentView.
        AdManager.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), Advertisements.Placement.CONTENT);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only request code 2 is handled here. An empty grantResults, as when the request is
     * interrupted, leaves the wallpaper unset; other codes pass to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pendingItemId);
                }
            }
            break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // onCreate looks up R.id.recycler and R.id.contentAdLayout in this layout; a missing
        // recycler just skips the grid setup.
        setContentView(R.layout.photo_index_main);
    }

    /*
        Adapter(s) and ViewHolder(s) below
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        /**
         * Thumbnail asset names; their order must match the photo_files array used for sharing and
         * wallpaper.
         */
        int photoArrayRes = R.array.Gallery124654_photo_index_files;
        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(photoArrayRes);
        private Context context;
        /**
         * Created in the constructor and used by onBindViewHolder for every thumbnail load.
         */
        private BitmapLoader imageCache = null;

        public PhotoAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.imageCache = BitmapLoader.create(context);
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            PhotoViewHolder vh = (PhotoViewHolder) viewHolder;
            android.graphics.drawable.BitmapDrawable cached;

            if (vh != null && vh.thumbnail != null) {
                String photoFile = "Gallery124654/gallery_733987_685734_124654/" + photoFiles[i];
                ImageTarget imageTarget = new ImageTarget(vh.thumbnail, photoFile);
                vh.thumbnail.setTag(photoFile);

                cached = imageCache.load(photoFile, imageTarget);
                if (cached != null) {
                    vh.thumbnail.setImageDrawable(cached);
                    vh.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The parent is passed so the entry's layout params are resolved; attachToRoot is
            // false because RecyclerView attaches the view itself.
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);
            RecyclerView.ViewHolder viewHolder = new PhotoViewHolder(view);
            return viewHolder;
        }

        public final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            /**
             * The context menu listener is registered only when at least one of the two actions is
             * enabled.
             */
            public PhotoViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);

                if (wallpaperEnabled || shareEnabled)
                    itemView.setOnCreateContextMenuListener(this);

                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);

                // Forces a square of thumbnailSize; the LinearLayout params assume that the
                // thumbnail's parent in index_grid_entry is a LinearLayout.
                if (thumbnail != null)
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
            }

            @Override
            public final void onClick(View itemView) {
                int i = getAdapterPosition();

                try {
                    Class clazz = Class.forName("com.mivorio.dev685734.app733987.Gallery124654_Content");
                    Intent intent = new Intent(Gallery124654.this, clazz);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", i);
                    Navigator.launch(Gallery124654.this, intent);
                } catch (ClassNotFoundException e) {
                }
            }

            @Override
            public final void onCreateContextMenu(android.view.ContextMenu menu, View view, android.view.ContextMenu.ContextMenuInfo menuInfo) {
                int i = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    menu.add(1, i, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, i, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    private final class WallpaperReceiver extends android.content.BroadcastReceiver {
        @Override
        public final void onReceive(android.content.Context context, android.content.Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
