/*
 * Shows the bundled photo assets in a swipeable pager and lets the user toggle captions, share a
 * photo, or set it as wallpaper. Each entry of the photo file array becomes one
 * PhotoViewerFragment. Page changes and the captions menu item push the shared captionsVisible
 * flag into live fragments, which the adapter tracks through weak references keyed by position.
 * Setting a wallpaper first passes a storage permission check. Once granted, the current page's
 * asset is either written straight to WallpaperManager, or copied into a public Pictures folder,
 * registered with MediaStore and offered through an ATTACH_DATA chooser.
 */
package com.mivorio.dev685734.app733987;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery124654_Content extends MivorioActivity
implements ViewPager.OnPageChangeListener {
    /**
     * Registered in onCreate and unregistered in onDestroy; it reads and clears this activity's
     * wallpaperPending flag.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    private BitmapLoader bitmapLoader = null;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult;
     * setWallpaperWithPermission sets it to 2 before each request.
     */
    private int permissionRequestCode;
    /**
     * Private and never reassigned, so onCreate always honours the index_position extra when one
     * is present.
     */
    private boolean startAtIntentPosition = true;
    /**
     * Shared by every instance of this activity, created once in the static initializer and
     * consulted only by isParentReachable.
     */
    private static MivorioActivity.ParentHelper parentChecker;
    /**
     * Created in onCreate before it is attached to the pager; onOptionsItemSelected reads its
     * fragments map to reach pages that are still alive.
     */
    PhotoPagerAdapter adapter;
    /**
     * Fixed from WallpaperPolicy when the activity is constructed; it gates the wallpaper menu
     * item, the wallpaper context menu entry and applyWallpaper.
     */
    private boolean wallpaperEnabled = !WallpaperPolicy.isDisabled();
    int configId = -1;
    /**
     * Private and never reassigned, so the share action and context entry are always added and
     * createShareIntent only returns null for a missing asset.
     */
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    PhotoViewPager viewPager;
    /**
     * Set just before a direct WallpaperManager write, and cleared on an IOException or once
     * WallpaperReceiver has shown its success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Current caption visibility for every page. It starts as captionsEnabled and is overwritten from
     * saved state in onCreate and onRestoreInstanceState.
     */
    private boolean captionsVisible = this.captionsEnabled;

    private Uri exportPhotoUri(int photoIndex, boolean isWallpaper) {
        File file = null;
        String assetPath = this.getPhotoAssetPath(photoIndex);
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String name = assetUri.getLastPathSegment();
                // The extension keeps its dot, so photo.jpg yields .jpg.
                String extension = name.substring(name.lastIndexOf("."));
                if (isWallpaper) {
                    if (name != null && !"".equals(name)) {
                        extension = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    } else {
                        name = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (name == null || "".equals(name)) {
                    name = "image";
                    extension = ".jpg";
                }
                // From FROYO on, the public Pictures directory API is used; older releases build
                // the same path from the external storage root by hand.
                File directory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Ide Cat Rumah") : new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Ide Cat Rumah");
                if (!directory.exists()) {
                    // The mkdirs result is not checked; a folder that could not be created shows
                    // up as an IOException when the copy opens the target file.
                    directory.mkdirs();
                }
                String path = directory.getAbsolutePath();
                if (path != null) {
                    path = Gallery124654_Content.buildUniqueFileUri(path, name, extension);
                }
                Uri uri;
                if (path != null) {
                    uri = Uri.parse(path);
                    if (uri != null) {
                        file = new File(uri.getPath());
                    }
                } else {
                    uri = null;
                }
                // file is null only when no Uri path could be built, and then no copy or scan is
                // attempted.
                if (file != null) {
                    try {
                        // openFd gives a descriptor for the asset, which copyAssetToFile reads
                        // from start to end into the new file.
                        Gallery124654_Content.copyAssetToFile(this.getResources().getAssets().openFd(assetPath), file);
                        this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                    }
                    catch (IOException iOException) {
                        iOException.printStackTrace();
                        // A missing or partial copy is not offered as the wallpaper.
                        file.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                // The Uri is returned even when the copy threw; the failure is shown above.
                return uri;
            }
        }
        return null;
    }

    private static String buildUniqueFileUri(String baseUri, String basename, String extension) {
        int n = 0;
        String fileName = basename + extension;
        File file = new File(baseUri, fileName);
        while (file.exists()) {
            fileName = basename + ++n + extension;
            file = new File(baseUri, fileName);
        }
        return "file://" + baseUri + File.separator + fileName;
    }

    /**
     * Request code 2 is stored in permissionRequestCode so the asynchronous grant reaches case 2 in
     * onRequestPermissionsResult, which resumes with the current page.
     */
    private void setWallpaperWithPermission() {
        this.permissionRequestCode = 2;
        // Any result other than PERMISSION_GRANTED goes through the permission request path.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // When the system says a rationale is due, a dialog explains the need first and the
            // request is made only after OK.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                String message = this.getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){

                    @Override
                    public final void onClick(DialogInterface dialogInterface, int n) {
                        switch (n) {
                            // Only BUTTON_POSITIVE requests the permission; any other button
                            // leaves it unrequested.
                            case DialogInterface.BUTTON_POSITIVE: {
                                ActivityCompat.requestPermissions(Gallery124654_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery124654_Content.this.permissionRequestCode);
                                break;
                            }
                        }
                    }
                };
                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, this.permissionRequestCode);
            }
        } else {
            // With the permission already held, the current page is applied at once and no dialog
            // or request is shown.
            this.applyWallpaper(this.viewPager.getCurrentItem());
        }
    }

    /**
     * Sets caption visibility on the fragment at position and ignores positions outside 0 to
     * getCount()-1, such as n+1 while on the last page. instantiateItem returns the fragment the
     * adapter already holds or builds one through getItem, and records it in the adapter's weak
     * map.
     */
    private void updateFragment(int position, boolean visible, boolean animate) {
        if (position >= 0 && position < this.adapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)this.adapter.instantiateItem(this.viewPager, position);
            if (fragment != null) {
                fragment.setCaptionVisible(visible, animate);
            }
        }
    }

    /**
     * Streams the asset into file in 8192-byte chunks until read returns -1, replacing any earlier
     * content of the file. An IOException from the copy is logged and rethrown to the caller. The
     * streams are closed in finally, input before output. Closing the output also flushes its
     * buffer, so a failure there is rethrown too.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
            throw iOException;
        }
        finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
            catch (IOException iOException) {
                iOException.printStackTrace();
                throw iOException;
            }
        }
    }

    /**
     * Builds a chooser around an ACTION_SEND intent of type image/jpeg. Its stream extra is a
     * content Uri on the app's FileAssetProvider authority, with the asset path appended, so no
     * file copy is made for sharing. Returns null when the index has no asset.
     */
    private Intent createShareIntent(int n) {
        Intent chooser = null;
        if (this.shareEnabled) {
            Intent intent;
            if (this.shareEnabled) {
                intent = new Intent("android.intent.action.SEND");
                intent.setType("image/jpeg");
                String assetPath = this.getPhotoAssetPath(n);
                if (assetPath != "") {
                    intent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.mivorio.dev685734.app733987.provider.FileAssetProvider/" + assetPath));
                } else {
                    intent = null;
                }
            } else {
                intent = null;
            }
            if (intent != null) {
                chooser = Intent.createChooser(intent, this.getString(R.string.share_using));
            }
        }
        return chooser;
    }

    /**
     * Maps a page index to its asset path inside the gallery asset folder; an entry a.jpg at index
     * 0 gives the folder prefix followed by a.jpg. An out-of-range index or a blank entry gives an
     * empty string, which callers treat as no photo.
     */
    private String getPhotoAssetPath(int n) {
        String[] photoFiles = this.getResources().getStringArray(R.array.Gallery124654_photo_files);
        return n >= 0 && n < photoFiles.length && !"".equals(photoFiles[n]) ? "Gallery124654/gallery_733987_685734_124654/" + photoFiles[n] : "";
    }

    /**
     * Sets photo n as the wallpaper by one of two routes. Before GINGERBREAD, when the set-as
     * chooser is unsupported, the asset stream goes straight to WallpaperManager. Otherwise the
     * photo is exported to a file and looked up in MediaStore by path, or inserted if missing.
     * That content Uri is then offered in an ATTACH_DATA chooser. If no activity takes it, the
     * system picker or the direct write is used instead.
     */
    private void applyWallpaper(int n) {
        Uri uri = null;
        if (this.wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsSetAsChooser()) {
                String photoAsset = this.getPhotoAssetPath(n);
                if (photoAsset != "") {
                    try {
                        // Set before the write so the WALLPAPER_CHANGED broadcast that follows
                        // makes WallpaperReceiver show the success toast.
                        this.wallpaperPending = true;
                        InputStream inputStream = this.getResources().getAssets().open(photoAsset);
                        WallpaperHelper.setStreamAndClose(WallpaperManager.getInstance(this), inputStream);
                        this.getActivityTitleForAnalytics();
                    }
                    catch (IOException iOException) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (this.wallpaperEnabled) {
                String photoAsset = this.getPhotoAssetPath(n);
                if (photoAsset != "") {
                    // wallpaperEnabled is true inside this branch, so the export always takes the
                    // wallpaper file name.
                    Uri fileUri = this.exportPhotoUri(n, this.wallpaperEnabled);
                    File file = new File(fileUri.getPath());
                    String absolutePath = file.getAbsolutePath();
                    // Looks for an existing MediaStore row whose _data column equals the exported
                    // file's absolute path.
                    Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (file.exists()) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_data", absolutePath);
                        uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    // A null Uri, from neither a found nor an inserted row, leaves the wallpaper
                    // unchanged without any message.
                    if (uri != null) {
                        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.getActivityTitleForAnalytics();
                        try {
                            this.startActivity(chooser);
                        }
                        catch (ActivityNotFoundException activityNotFoundException) {
                            // No activity handles ATTACH_DATA, so the system wallpaper picker is
                            // opened when available; otherwise the asset is written directly, as
                            // on older releases.
                            if (WallpaperHelper.canOpenPicker()) {
                                WallpaperHelper.openPicker(this);
                            } else {
                                try {
                                    if (photoAsset != "") {
                                        try {
                                            this.wallpaperPending = true;
                                            InputStream inputStream = this.getResources().getAssets().open(photoAsset);
                                            WallpaperHelper.setStreamAndClose(WallpaperManager.getInstance(this), inputStream);
                                            this.getActivityTitleForAnalytics();
                                        }
                                        catch (IOException iOException) {
                                            this.wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                                catch (NullPointerException nullPointerException) {
                                    // Ignored; the wallpaper is left unchanged.
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int n) {
    }

    /**
     * During a swipe, page n and the next page sliding into view both get the current caption
     * state without animation.
     */
    @Override
    public final void onPageScrolled(int n, float positionOffset, int pixels) {
        this.updateFragment(n, this.captionsVisible, false);
        this.updateFragment(n + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int n) {
        // Resets the pager's activeImage whenever a new page becomes selected, before refreshing
        // that page's caption.
        this.viewPager.activeImage = null;
        this.updateFragment(n, this.captionsVisible, false);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Gallery124654_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * Swaps each unpinned detail style for its pinned counterpart and passes any other style
     * through unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int n = super.getDetailOverridesResId();
        if (n == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            n = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (n == R.style.DetailOverrides_UnpinnedNoImage) {
            n = R.style.DetailOverrides_PinnedNoImage;
        }
        return n;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared parentChecker with the fixed key material.
        return parentChecker.isReachable(this, "material");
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
     * Dispatches on group id to match the groups added in onCreateContextMenu. Group 1 sets the
     * wallpaper and group 3 shares, group 2 is consumed without action, and any other group goes
     * to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        boolean success;
        int n = this.viewPager.getCurrentItem();
        if (n != -1) {
            switch (menuItem.getGroupId()) {
                default: {
                    success = super.onContextItemSelected(menuItem);
                    break;
                }
                case 2: {
                    success = true;
                    break;
                }
                case 1: {
                    if (this.wallpaperEnabled) {
                        this.setWallpaperWithPermission();
                    }
                    success = true;
                    break;
                }
                case 3: {
                    if (this.shareEnabled) {
                        Intent intent = this.createShareIntent(n);
                        if (intent != null) {
                            this.startActivity(intent);
                        }
                    }
                    success = true;
                    break;
                }
            }
        } else {
            success = super.onContextItemSelected(menuItem);
        }
        return success;
    }

    /**
     * captionsVisible and bitmapLoader are set before the adapter is attached, because getItem
     * reads both whenever the pager creates a fragment. The wallpaper receiver registered here is
     * removed in onDestroy.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setToolbarTitle(R.string.Gallery124654_activity_title);
        // Saved state wins, defaulting to true; a fresh start uses captionsEnabled.
        this.captionsVisible = bundle != null ? bundle.getBoolean("CaptionState", true) : this.captionsEnabled;
        this.bitmapLoader = BitmapLoader.create(this);
        IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        this.registerReceiver(this.wallpaperReceiver, intentFilter);
        this.adapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        this.viewPager = this.findViewById(R.id.pager);
        // A 16dp gap between pages; at density 2.0 that is 32 px.
        this.viewPager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, this.getResources().getDisplayMetrics()));
        this.viewPager.setAdapter(this.adapter);
        this.viewPager.setOnPageChangeListener(this);
        // The starting page comes from the index_position extra; a missing extra or -1 leaves the
        // pager where it is.
        if (this.startAtIntentPosition && (bundle = this.getIntent().getExtras()) != null) {
            int n = bundle.getInt("index_position", -1);
            if (n != -1) {
                this.viewPager.showPage(n, false);
            }
        }
        AdManager.loadBanner(this, this.findViewById(R.id.contentAdLayout), Advertisements.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            // Group ids 1 and 3 here are the ones onContextItemSelected switches on.
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Captions and wallpaper items are removed when their features are off. Share is added
        // only when enabled, always shown as an action.
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            // Added in code with group 0 and the R.id.share id that onOptionsItemSelected handles.
            MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (menuItem != null) {
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (menuItem != null) {
                    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    menuItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled = true;
        switch (menuItem.getItemId()) {
            default: {
                handled = super.onOptionsItemSelected(menuItem);
                break;
            }
            case R.id.set_as_wallpaper: {
                this.setWallpaperWithPermission();
                break;
            }
            case R.id.share: {
                this.startActivity(this.createShareIntent(this.viewPager.getCurrentItem()));
                break;
            }
            case R.id.captions: {
                // Toggling flips the shared flag: the current page animates, and the other live
                // pages change at once below.
                this.captionsVisible = !this.captionsVisible;
                int n = this.viewPager.getCurrentItem();
                this.updateFragment(n, this.captionsVisible, true);
                for (int i = 0; i < this.adapter.getCount(); ++i) {
                    // Destroyed pages have a cleared or missing reference and are skipped; they
                    // pick up captionsVisible in getItem when recreated.
                    WeakReference<Fragment> weakReference = this.adapter.fragments.get(i);
                    PhotoViewerFragment fragment = (PhotoViewerFragment)(weakReference != null ? weakReference.get() : null);
                    // The current page was already updated with animation, so it is skipped here.
                    if (i == n || fragment == null) continue;
                    fragment.setCaptionVisible(this.captionsVisible, false);
                }
                break;
            }
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2, set by setWallpaperWithPermission, is handled here; any other code
        // goes to the superclass.
        switch (requestCode) {
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
            case 2: {
                // Proceeds only when the first result is PERMISSION_GRANTED. An empty result array leaves
                // the wallpaper unchanged.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) break;
                this.applyWallpaper(this.viewPager.getCurrentItem());
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        if (bundle != null) {
            // The CaptionState key matches onSaveInstanceState, and a missing key defaults to
            // visible.
            this.captionsVisible = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Stored under CaptionState so onCreate and onRestoreInstanceState can bring back the
            // caption toggle after recreation.
            outState.putBoolean("CaptionState", this.captionsVisible);
        }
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
        // photo_main must provide the pager and contentAdLayout views that onCreate looks up.
        this.setContentView(R.layout.photo_main);
    }

    static {
        parentChecker = new MivorioActivity.ParentHelper();
    }

    /**
     * Shows the success toast only after a direct wallpaper write by this activity. It then clears
     * the flag, so later wallpaper changes from elsewhere stay silent until the next direct write.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery124654_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery124654_Content.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Creates one PhotoViewerFragment per photo entry and keeps a weak reference per position, so
     * the activity can update live pages without keeping destroyed ones alive. Map entries are
     * replaced in instantiateItem and cleared in destroyItem, but never removed.
     */
    public final class PhotoPagerAdapter
    extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position; a cleared reference marks a page whose fragment was destroyed.
         */
        Map<Integer, WeakReference<Fragment>> fragments;

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.fragments = new HashMap<>();
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int n, Object object) {
            super.destroyItem(viewGroup, n, object);
            WeakReference<Fragment> weakReference = this.fragments.get(n);
            if (weakReference != null) {
                weakReference.clear();
            }
        }

        @Override
        public final int getCount() {
            // The count is the length of the photo file array; getItem indexes the titles and
            // captions arrays by the same position.
            return Gallery124654_Content.this.getResources().getStringArray(R.array.Gallery124654_photo_files).length;
        }

        @Override
        public final Fragment getItem(int n) {
            PhotoViewerFragment fragment = null;
            Resources resources = Gallery124654_Content.this.getResources();
            if (resources != null) {
                String[] files = resources.getStringArray(R.array.Gallery124654_photo_files);
                String[] titles = resources.getStringArray(R.array.Gallery124654_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery124654_photo_captions);
                if (files != null && titles != null && captions != null) {
                    // The new fragment takes the current captionsVisible, so pages recreated after
                    // a toggle show the right state.
                    fragment = PhotoViewerFragment.newInstance("Gallery124654/gallery_733987_685734_124654/" + files[n], titles[n], captions[n], Gallery124654_Content.this.captionsVisible, Gallery124654_Content.this.bitmapLoader);
                }
            }
            return fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int n) {
            Object object = super.instantiateItem(viewGroup, n);
            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment)object;
                // Clears the previous reference for this position before storing the fragment just
                // returned.
                WeakReference<Fragment> weakReference = this.fragments.get(n);
                if (weakReference != null) {
                    weakReference.clear();
                }
                this.fragments.put(n, new WeakReference<Fragment>(fragment));
            }
            return object;
        }
    }

}
