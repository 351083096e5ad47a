/*
 * Shows the photos bundled as app assets in a scrolling grid and lets the user open one, set it as
 * the wallpaper or share it. PhotoAdapter builds one square thumbnail cell per file name, and each
 * PhotoViewHolder reports taps to onItemClick and builds a long-press menu whose group id picks
 * the action and whose item id carries the adapter position. For a wallpaper,
 * onContextItemSelected first makes sure storage write permission is granted, then setAsWallpaper
 * copies the asset to public storage with exportPhoto, gets a MediaStore Uri for the copy and
 * offers an ACTION_ATTACH_DATA chooser, falling back to WallpaperManager. The wallpaperPending
 * flag is shared with WallpaperReceiver so that a success toast appears only after this activity
 * changed the wallpaper.
 */
package com.mivorio.dev707059.app780683;

import android.Manifest;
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery144972 extends MivorioActivity implements ItemClickListener {
    /**
     * Set to 2 before the permission prompt, so the rationale dialog's OK button sends the same
     * request code that onRequestPermissionsResult handles.
     */
    int permissionRequestCode;
    
    /**
     * Static and evaluated once when the class loads, so every instance and every view holder sees
     * the same value; it gates the wallpaper menu entry, the context menu listener and the whole
     * of setAsWallpaper.
     */
    private static boolean wallpaperEnabled = !DeviceCheck.isWallpaperBlocked();
    private static boolean shareEnabled = true;
    
    /**
     * Shared by all instances; shouldShowAds asks it whether ads are enabled for this screen.
     */
    private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();
    
    /**
     * -1 means no theme has been resolved yet; onCreate resolves it only in that case.
     */
    int themeId = -1;
    
    private int lastIndex = -1;
    
    /**
     * True only between starting a WallpaperManager.setStream call and the WALLPAPER_CHANGED
     * broadcast it causes; WallpaperReceiver clears it after toasting, and an IOException clears
     * it so a later unrelated change shows no toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; being final, the same instance is used
     * for both calls.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    
    private Uri exportPhoto(int position, boolean wallpaper) {
        Uri photoUri = null;
        
        String url = getPhotoPath(position);
        if (url != "") {
            photoUri = Uri.parse(url);
        
            if (photoUri != null) {
                String fileName = photoUri.getLastPathSegment();
                // The extension keeps its leading dot, so "sky.png" gives ".png", which
                // uniqueFileUri appends directly after the base name.
                String fileExt = fileName.substring(fileName.lastIndexOf("."));
                if (wallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    } else {
                        fileExt = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        fileExt = ".jpg";
                    }
                }
                
                File destinationFolder;
                // From API 8 the public Pictures directory comes from the platform call; older
                // releases build the same path by hand from the storage root, so both branches
                // name the same folder.
                if (Build.VERSION.SDK_INT >= 8) {
                    destinationFolder = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES),
                            File.separator      +
                            "Ben-10 Wallpaper HD");
                        
                } else {
                    destinationFolder = new File("" +
                            (Environment.getExternalStorageDirectory()) +
                            File.separator                       +
                            Environment.DIRECTORY_PICTURES       +
                            File.separator                       +
                            "Ben-10 Wallpaper HD");
                }
                // The mkdirs result is not checked; if the folder cannot be created, the
                // FileOutputStream in copyAsset fails and that IOException is caught below.
                if (!destinationFolder.exists()) {
                    destinationFolder.mkdirs();
                }
                
                String finalFileUri = destinationFolder.getAbsolutePath();
                if (finalFileUri != null) {
                    finalFileUri = uniqueFileUri(finalFileUri, fileName, fileExt);
                }
                if (finalFileUri != null) {
                    photoUri = Uri.parse(finalFileUri);
                    if (photoUri != null) {
                        File finalPhotoFile = new File(photoUri.getPath());
                        if (finalPhotoFile != null) {
                            try {
                                // AssetManager.openFd works only for assets stored uncompressed in
                                // the package; for a compressed asset it throws
                                // FileNotFoundException, which the catch below absorbs.
                                AssetFileDescriptor afd = getResources().getAssets().openFd(url);
                                copyAsset(afd, finalPhotoFile);
                        
                                // Asks the media scanner to index the new file so gallery apps
                                // show it; the scan runs in the background, which is why
                                // setAsWallpaper also inserts a MediaStore row itself when its
                                // query finds none.
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    photoUri = null;
                }
            }
        }
            
        return photoUri;
    }
    
    // Appends a counter to the file name until no existing file has that name.
    private static String uniqueFileUri(String path, String fileName, String fileExt) {
        int counter = 1;
        String finalFileName = fileName + fileExt;
        File finalFile = new File(path, finalFileName);
        
        // The plain name is tried first and then numbered names starting from 1: if "image.jpg"
        // and "image1.jpg" exist, the loop stops at "image2.jpg".
        while (finalFile.exists()) {
            finalFileName = fileName + counter + fileExt;
            finalFile = new File(path, finalFileName);
            counter++;
            
        }
        
        return "file://" + path + File.separator + finalFileName;
    }
    
    /**
     * Streams the asset into dest through an 8 KB buffer, closing both streams in the finally
     * block; any IOException is printed and rethrown to the caller.
     */
    private static void copyAsset(AssetFileDescriptor afd, File dest) throws IOException {
        BufferedInputStream fin = null;
        BufferedOutputStream fout = null;
        try {
            int buffSize = 8192;
            
            byte[] data = new byte[buffSize];
            int bytesRead = 0;
            
            fin = new BufferedInputStream(afd.createInputStream());
            fout = new BufferedOutputStream(new FileOutputStream(dest));
            
            // read returns -1 at end of stream, and only bytesRead bytes are written because the
            // last chunk is usually shorter than the buffer.
            while ((bytesRead = fin.read(data)) != -1) {
                fout.write(data, 0, bytesRead);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (fin != null) fin.close();
                if (fout != null) fout.close();
            } catch (IOException finallyEx) {
                finallyEx.printStackTrace();
                throw finallyEx;
            }
        }
    }
    
    /**
     * Maps a grid position to an asset path inside the gallery folder using photo_files, returning
     * "" for an empty entry. The adapter shows thumbnails from photo_index_files, so the two
     * arrays must list the photos in the same order and with the same length for menu positions to
     * match; a position past the end throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int position) {
        String[] photos = getResources().getStringArray(R.array.Gallery144972_photo_files);
        return (photos[position] != "") ? "Gallery144972/gallery_780683_707059_144972/" + photos[position] : "";
    }
    
    /**
     * Tries up to three ways to set the wallpaper. On API 9 and later, or when WallpaperHelper
     * reports ATTACH_DATA support, it exports a copy, gets a content Uri for it from MediaStore
     * and lets the user pick an app through a chooser. If no app can take the chooser, it opens
     * WallpaperHelper's picker if there is one, and otherwise sets the asset directly. Older
     * devices without that support go straight to WallpaperManager.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            if (android.os.Build.VERSION.SDK_INT >= 9 || WallpaperHelper.isAttachDataSupported()) {
                if (wallpaperEnabled) {
                    Uri photoUri = null;
                    
                    String url = getPhotoPath(position);
                    if (url != "") {
                        // wallpaperEnabled is true inside this branch, so the copy is named
                        // "wallpaper" plus the original extension.
                        Uri uriPhoto = exportPhoto(position, wallpaperEnabled);
                        File file = new File(uriPhoto.getPath());
                        String path = file.getAbsolutePath();
                        
                        // Looks for a MediaStore row whose _data column equals the copy's absolute
                        // path, in case the media scan requested by exportPhoto has already
                        // indexed it.
                        Cursor c = getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[] { MediaStore.MediaColumns._ID }, "_data=? ",
                                new String[] { path }, null);
                        if (c != null && c.moveToFirst()) {
                            int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
                            photoUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    String.valueOf(id));
                        } else if (file.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.MediaColumns.DATA, path);
                            
                            photoUri = getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                values
                                );
                        }
                        if (c != null) {
                            c.close();
                        }
                        
                        if (photoUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(photoUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The read and write grants let whichever app the user picks open the
                            // content Uri, even though it belongs to the media provider rather
                            // than to this app.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            
                            Intent chooser = Intent.createChooser(intent,
                            getString(R.string.set_as_chooser_title)
                            );
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getString(R.string.Gallery144972_activity_title);
                            
                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException e) {
                                if (WallpaperHelper.hasWallpaperPicker()) {
                                    WallpaperHelper.showWallpaperPicker(this);
                                } else {
                                    try {
                                        if (url != "") {
                                            // The flag is set before setStream so that the
                                            // WALLPAPER_CHANGED broadcast that setStream triggers
                                            // finds it true and shows the success toast.
                                            wallpaperPending = true;
                                            InputStream in = getResources().getAssets().open(url);
                                            WallpaperManager manager = WallpaperManager.getInstance(this);
                                            try {
                                                manager.setStream(in);
                                            } finally {
                                                in.close();
                                            }
                                        
                                            getString(R.string.Gallery144972_activity_title);
                                        }
                                    } catch (IOException e1) {
                                        wallpaperPending = false;
                                        Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
                                        toast.show();
                                    } catch (NullPointerException npe) {
                                    
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Used on devices below API 9 that also lack ATTACH_DATA support: the asset stream
                // goes straight to WallpaperManager with no export or chooser.
                String url = getPhotoPath(position);
                if (url != "") {
                    try {
                        wallpaperPending = true;
                        InputStream in = getResources().getAssets().open(url);
                        WallpaperManager manager = WallpaperManager.getInstance(this);
                        try {
                            manager.setStream(in);
                        } finally {
                            in.close();
                        }
                        
                        getString(R.string.Gallery144972_activity_title);
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
            }
        }
    }
   
    @Override
    public void onItemClick(int position) {
        try {
            Class<?> contentClass = Class.forName("com.mivorio.dev707059.app780683.Gallery144972_Content");
            Intent intent = new Intent(this, contentClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            Navigator.launch(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }
    
    /**
     * Supplies one square thumbnail cell for each entry of photo_index_files, each cell sized by
     * the itemSize passed in from onCreate.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;
        Resources resources;
    
        String[] photoFiles;
        /**
         * This list differs from the photo_files list that getPhotoPath reads, so positions are
         * shared between the two lists.
         */
        int photoFilesArrayId = R.array.Gallery144972_photo_index_files;
        
        private ItemClickListener clickListener;
        private int itemSize;
        
        public PhotoAdapter(Context context, int itemSize, ItemClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
    
            photoFiles = resources.getStringArray(photoFilesArrayId);
            
            this.itemSize = itemSize;
            this.clickListener = clickListener;
        }
    
        @Override
        public int getItemCount() {
            return photoFiles.length;
        }
    
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder viewHolder = (PhotoViewHolder)holder;
            if (viewHolder != null) {
                if (viewHolder.thumbnail != null) {
                    // The view's tag records which url it is waiting for. If loadDrawable returns
                    // a drawable at once, it is shown and the tag is cleared; if it returns null,
                    // the tag is left holding the url.
                    String url = "Gallery144972/gallery_780683_707059_144972/" + photoFiles[position];
                    ImageLoadRequest request = new ImageLoadRequest(viewHolder.thumbnail, url);
                    viewHolder.thumbnail.setTag(url);
                    BitmapDrawable drawable = imageLoader.loadDrawable(url, request);
                    if (drawable != null) {
                        viewHolder.thumbnail.setImageDrawable(drawable);
                        viewHolder.thumbnail.setTag(null);
                    }
                }
            }
        }
    
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            PhotoViewHolder holder = new PhotoViewHolder(view, itemSize, clickListener);
            
            return holder;
        }
    
        /**
         * Each holder forwards plain taps to the listener and, if any action is enabled, builds
         * the long-press menu for its own position.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                                                  implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            
            private ItemClickListener listener;
            
            public PhotoViewHolder(View itemView, int itemSize, ItemClickListener listener) {
                super(itemView);
                
                this.listener = listener;
                
                itemView.setOnClickListener(this);
                // The static flags are read when the holder is built, so with both actions off a
                // long press shows no menu at all.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                
                thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces each thumbnail to an itemSize by itemSize square so the grid columns
                    // fill the screen width exactly.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
                }
            }
    
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) during layout
                    // changes, and that value is passed to onItemClick unchanged.
                    int position = getAdapterPosition();
                    listener.onItemClick(position);
                }
            }
    
            @Override
            public void onCreateContextMenu(ContextMenu menu,
                    View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id, which is how onContextItemSelected knows
                // which photo was pressed; a -1 here is rejected there.
                int position = getAdapterPosition();
    
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // The group id picks the action: 1 means wallpaper and 3 means share, matching
                    // the cases in onContextItemSelected.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = true;
        int position = item.getItemId();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        permissionRequestCode = 2;
                        // The position is stored in a field because the permission result arrives
                        // later in onRequestPermissionsResult, which reads it from there.
                        contextItemPosition = position;
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // When Android asks for a rationale, the request is sent only if the
                            // user presses OK; Cancel leaves the wallpaper unset.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                
                                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery144972.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                                break;
                                            
                                            case DialogInterface.BUTTON_NEGATIVE:
                                            default:
                                                break;
                                        }
                                    }
                                };
                                
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage(message)
                                        .setPositiveButton(android.R.string.ok, onClickListener)
                                        .setNegativeButton(android.R.string.cancel, onClickListener)
                                        .create()
                                        .show();
                            } else {
                                String params[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                // The literal 2 here matches permissionRequestCode and the case
                                // handled in onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(this, params, 2);
                            }
                        } else {
                            // With permission already granted, the wallpaper is set immediately
                            // and no prompt is shown.
                            setAsWallpaper(contextItemPosition);
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            // The MIME type is always image/jpeg, whatever the asset's extension.
                            shareIntent.setType("image/jpeg");

                            String url = getPhotoPath(position);
                            if (url != "") {
                                // The shared Uri names the app's file provider authority followed
                                // by the asset path, so the receiving app reads the asset through
                                // that provider and no copy is written to storage.
                                shareIntent.putExtra(Intent.EXTRA_STREAM,
                                        Uri.parse("content://com.mivorio.dev707059.app780683.provider.FileAssetProvider/" +
                                        url));
                                shareIntent = Intent.createChooser(shareIntent,
                                getString(R.string.share_using)
                                );
                            } else {
                                shareIntent = null;
                            }
                        }
                        
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    result = super.onContextItemSelected(item);
                    break;
            }
        } else {
            result = super.onContextItemSelected(item);
        }
        return result;
    }
    
    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery144972_activity_title);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before anything else so that wallpaper changes are seen for the whole life of
        // the activity.
        registerReceiver(wallpaperReceiver, wallpaperFilter);
        
        if (themeId == -1) {
            themeId = ThemeResolver.resolve(this);
        }
        
        setupLayout();
        
        recyclerView = (RecyclerView)findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            
            // The cell starts at a third of the shorter screen side, and the column count is
            // rounded up so the columns cover the full width. For a 1000x1800 display: min(333,
            // 600) = 333 and 1000 / 333 = 3, but 3 < 3.003, so spanCount becomes 4 and itemSize
            // becomes 1000 / 4 = 250. For 1080x1920 the division is exact: 3 columns of 360.
            itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / itemSize;
            if (spanCount < ((double)display.getWidth() / itemSize)) {
                spanCount++;
            }
            
            itemSize = display.getWidth() / spanCount;
            
            recyclerView.setHasFixedSize(true);
    
            // layoutMode defaults to 1, so a grid with spanCount columns is used unless the field
            // is changed; any other value falls back to a list.
            switch (layoutMode) {
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                }
                default: {
                    layoutManager = new LinearLayoutManager(this);
                }
            }
            recyclerView.setLayoutManager(layoutManager);
            
            adapter = new PhotoAdapter(this, itemSize, this);
            if (layoutMode == 1) {
                // Spacing between cells is added only in grid mode.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4f));
            }
    
            recyclerView.setAdapter(adapter);
        }
        
        AdBanner.show(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdPlacement.Slot.CONTENT);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; unregistering a receiver that was
        // never registered would throw IllegalArgumentException.
        unregisterReceiver(wallpaperReceiver);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    protected boolean shouldShowAds() {
        return adHelper.isAdEnabled(this, "none");
    }
    
    @Override
    protected boolean isDrawerEnabled() {
        return false;
    }
    
    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    
    /**
     * Holds the photo position chosen from the menu while a storage permission request is pending.
     */
    private int contextItemPosition;
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    
                    setAsWallpaper(contextItemPosition);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }
    
    @Override
    protected void setContentLayout() {
        // The layout must contain the recycler and contentAdLayout ids that onCreate looks up; if
        // recycler is missing, the grid setup is skipped.
        setContentView(R.layout.photo_index_main);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected String getScreenName() {
        return "Photo Index";
    }
    
    /**
     * Reacts to any wallpaper change, but shows the success toast only while wallpaperPending is
     * true, then clears the flag so the next change shows nothing.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast toast = Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
                toast.show();
                
                wallpaperPending = false;
            }
        }
    }
   
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    
    /**
     * Pixel side of each square cell, computed in onCreate from the display size and passed to
     * PhotoAdapter.
     */
    private int itemSize = 0;
    /**
     * Number of grid columns, rounded up in onCreate so the cells cover the screen width.
     */
    private int spanCount = 0;
    
    // 0: list, 1: grid
    private int layoutMode = 1;
    
}
