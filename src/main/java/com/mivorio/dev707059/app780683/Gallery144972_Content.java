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
import android.net.Uri;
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
import android.widget.LinearLayout;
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

/**
 * Activity that pages through the packaged gallery photos. Its context and options menus offer
 * sharing, setting a photo as wallpaper and toggling captions.
 */
public class Gallery144972_Content extends MivorioActivity
   implements ViewPager.OnPageChangeListener
{
   /**
    * This is the saved-state key for caption visibility. Both restore paths fall back to true when
    * the key is missing.
    */
   private static final String CAPTION_STATE = "CaptionState";
   /**
    * The same code is passed to requestPermissions and matched in onRequestPermissionsResult.
    */
   private static final int PERMISSIONS_REQUEST_SET_AS_WALLPAPER = 2;
   /**
    * Context menu items are routed by group id, so these values must stay distinct from each other
    * and from group 2.
    */
   private static final int SET_WALLPAPER_OPTION_GROUP = 1;
   private static final int SHARE_OPTION_GROUP = 3;
   /**
    * A single instance is shared by every instance of this activity and is created once in the
    * static initializer.
    */
   private static MivorioActivity.AdHelper adHelper;
   Gallery144972_Content.PhotoPagerAdapter pagerAdapter;
   PhotoViewPager pager;
   private int permissionRequestCode;
   int selectedIndex = -1;
   /**
    * When true, onCreate opens the pager at the "index_position" extra.
    */
   private boolean scrollToIntentIndex = true;
   /**
    * This flag gates the wallpaper menu entries and setAsWallpaper.
    */
   private boolean wallpaperEnabled = !DeviceCheck.isWallpaperBlocked();
   private boolean shareEnabled = true;
   /**
    * While false, the captions options item is removed and captionsShown starts false unless saved
    * state says otherwise.
    */
   private boolean captionsEnabled = false;

   /**
    * This receiver is registered in onCreate and unregistered in onDestroy.
    */
   private final BroadcastReceiver wallpaperReceiver = new Gallery144972_Content.WallpaperReceiver();
   /**
    * Set just before WallpaperManager.setStream. It is cleared by the receiver after the success
    * toast, or on IOException.
    */
   private boolean wallpaperPending = false;
   private boolean captionsShown;
   private AdSettings settings;

   static
   {
      Gallery144972_Content.adHelper = new MivorioActivity.AdHelper();
   }

   public Gallery144972_Content()
   {
      // This value is provisional; onCreate sets captionsShown again.
      this.captionsShown = this.captionsEnabled;
      this.settings = null;
   }

   // Resolve or create a file on external storage and copy a packaged asset into it
   private Uri getFileUri(int fileIndex, boolean isPublic)
   {
      File file = null;
      Uri imgLastSegment = null;
      // Get the file name
      String photoFileName = getPhotoPath(fileIndex);
      if (photoFileName != "")
      {
         Uri photoUri = Uri.parse(photoFileName);

         if (null != photoUri) {


            String fileName = photoUri.getLastPathSegment();
            // The extension keeps its dot: "sky.png" gives ".png".
            String fileExt = fileName.substring(fileName.lastIndexOf("."));

            if (isPublic)
            {
               // Wallpaper copies are named "wallpaper" and keep the source extension when there is one
               fileExt = (null == fileName || "".equals(fileName)) ? ".jpg" : fileName.substring(fileName.lastIndexOf("."));
               // Every public copy shares one base name, so buildUniqueFileUrl numbers them:
               // wallpaper.png, wallpaper1.png, wallpaper2.png.
               fileName = "wallpaper";
            }
            else if (null == fileName || "".equals(fileName))
            {
               // Without a source file name fall back to a generic image name
               fileName = "image";
               fileExt = ".jpg";
            }

            // Determine the public pictures folder for this app
            File dstFolder;
            // getExternalStoragePublicDirectory exists from API 8. Older releases build the same
            // Pictures path by hand.
            if (android.os.Build.VERSION.SDK_INT >= 8)
            {
               dstFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Ben-10 Wallpaper HD");
            }
            else
            {
               dstFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Ben-10 Wallpaper HD");
            }


            // Ensure the folder exists
            if (!dstFolder.exists())
            {
               // The result of mkdirs is ignored. If the folder is still missing, opening the
               // output stream throws, and that is caught below.
               dstFolder.mkdirs();
            }

            // Find a file name in the folder that is not yet taken
            String dstFilePath = dstFolder.getAbsolutePath();
            if (null != dstFilePath)
            {
               dstFilePath = buildUniqueFileUrl(dstFilePath, fileName, fileExt);
            }

            // If a destination file was determined - resolve it as a file
            if (null != dstFilePath)
            {

               // Parsing the URL lets getPath() recover the absolute file path.
               imgLastSegment = Uri.parse(dstFilePath);
               if (imgLastSegment != null)
                  file = new File(imgLastSegment.getPath());
            }
            // If we have a file - then copy the file
            if (null != file)
            {
               try
               {
                  // openFd only works for assets stored uncompressed in the package. Otherwise it
                  // throws an IOException, caught below, and nothing is copied.
                  AssetFileDescriptor srcFileDescriptor = getResources().getAssets().openFd(photoFileName);
                  copyAssetToFile(srcFileDescriptor, file);
                  // Make the file visible in the gallery
                  sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imgLastSegment));
               }
               catch (IOException e)
               {
                  e.printStackTrace();
               }
            }
         }
      }
      return imgLastSegment;
   }

   // Find a unique file URL in the form [file:///dstFolderPath/name.ext]
   private static String buildUniqueFileUrl(String dstFolderPath, String fileName, String fileExt)
   {

      // Start with the base name
      File dstFile = new File(dstFolderPath, fileName + fileExt);
      // Numbering starts at 1 after the bare name. If x.jpg and x1.jpg both exist, the result ends
      // in x2.jpg.
      int nonce = 0;
      // While a file exists with the tested name
      while (dstFile.exists())
      {
         ++nonce;
         // Append a number to the file name and test that file
         dstFile = new File(dstFolderPath, fileName + nonce + fileExt);
      }
      // Convert the last tested file name to a URL
      return "file://" + dstFolderPath + File.separator + fileName + (nonce == 0 ? "" : Integer.toString(nonce)) + fileExt;
   }


   // Update a fragment in the pager's cache
   private void updateFragment(int i, boolean shown, boolean raiseChanged)
   {
      // Out-of-range positions are ignored, which lets callers pass pos + 1 on the last page.
      if (i >= 0 && i < pagerAdapter.getCount())
      {
         // Determine the currently active fragement for this position
         PhotoViewerFragment currentFragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, i);
         // Apply the caption visibility to the fragment
         if (currentFragment != null)
         {
            // raiseChanged is true only for a user toggle; pager callbacks pass false.
            currentFragment.setCaptionsVisible(shown, raiseChanged);
         }
      }
   }

   /**
    * Copies the asset in 8 KB chunks. IOExceptions are logged and rethrown to the caller.
    */
   private static void copyAssetToFile(AssetFileDescriptor srcFileDescriptor, File file) throws IOException
   {

      // Create streams on the source file and the destination file
      BufferedInputStream inStream = null;
      BufferedOutputStream outStream = null;
      try {
         byte[] buffer = new byte[8192];
         inStream = new BufferedInputStream(srcFileDescriptor.createInputStream());
         outStream = new BufferedOutputStream(new FileOutputStream(file));

         // Read from the asset file until out of data and write to the destination file
         int dataRead;
         while ((dataRead = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, dataRead);
         }
      } catch (IOException e) {
         e.printStackTrace();
         throw e;
      } finally {
         // Close the streams
         try {
            if (inStream != null) {
               inStream.close();
            }
            // Closing outStream flushes the last buffered bytes, so a write error can surface here
            // and is rethrown.
            if (outStream != null) {
               outStream.close();
            }
         } catch (IOException e) {
            e.printStackTrace();
            throw e;
         }
      }
   }

   // Create an intent to allow the user to share the specified photo
   private Intent createShareIntent(int photoIndex)
   {
      // Returns null when sharing is disabled or the photo path is empty.
      Intent chooserIntent = null;
      if (shareEnabled)
      {
         // Create an intent to allow the user to share
         Intent shareIntent;
         if (shareEnabled)
         {
            shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            // The MIME type is always image/jpeg, whatever the file extension.
            shareIntent.setType("image/jpeg");

            // Determine the photo file name
            String filePath = getPhotoPath(photoIndex);
            // The photo is served by the asset provider at its asset-relative path, so sharing
            // copies nothing to external storage.
            if (filePath != "")
            {
               // Attach the photo through the asset content provider
               shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev707059.app780683.provider.FileAssetProvider/" + filePath));
            }
            else
            {
               shareIntent = null;
            }
         }
         else
         {
            shareIntent = null;
         }
         // Create a chooser with the share intent
         if (null != shareIntent)
         {
            chooserIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
         }
      }
      return chooserIntent;
   }

   // Retrieve the path for a photo with a specified index
   private String getPhotoPath(int index)
   {
      // Returns "" for an out-of-range index or an empty array entry. Callers test for "".
      String filePath = "";

      // Get an array of photo file names
      String[] photoFiles = getResources().getStringArray(R.array.Gallery144972_photo_files);
      // If the index is valid and the file name is valid
      if (index >= 0 && index < photoFiles.length && photoFiles[index] != "")
      {
         // Add the relative directory in assets to the photo's filename
         filePath = ("Gallery144972/gallery_780683_707059_144972/" + photoFiles[index]);
      }
      return filePath;
   }

   /**
    * On API 9+, or when the helper reports it can set wallpaper, the asset is copied to public
    * storage and its MediaStore row is found or inserted. That row goes to an ACTION_ATTACH_DATA
    * chooser. If no activity handles the chooser, the wallpaper picker or WallpaperManager is used
    * instead. Otherwise the asset stream is set directly.
    */
   private void setAsWallpaper(int photoIndex)
   {
      Uri uri = null;

      if (wallpaperEnabled)
      {
         int sdk = android.os.Build.VERSION.SDK_INT;
         // Below API 9, canSetWallpaper decides between the chooser flow and setting the asset
         // stream directly.
         if (sdk >= 9 || WallpaperHelper.isAttachDataSupported())
         {
            if (wallpaperEnabled)
            {
               // Determine the path of the wallpaper
               String wallpaperPath = getPhotoPath(photoIndex);

               if (wallpaperPath != "")
               {
                  // Determine an external storage URI for the asset

                  File file;
                  // wallpaperEnabled is always true here, so the copy is always named "wallpaper"
                  // plus a number.
                  Uri fileUri = getFileUri(photoIndex, wallpaperEnabled);
                  file = new File(fileUri.getPath());
                  // The query below needs this exact string to match the DATA column.
                  String path = file.getAbsolutePath();

                  // Determine if the image has already been indexed
                  java.lang.Integer imgId = null;
                  Cursor cursor = getContentResolver().query(
                     MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                     new String[]{MediaStore.Images.ImageColumns._ID},
                     MediaStore.Images.ImageColumns.DATA + "=? ",
                     new String[]{path}, null);

                  // An already-indexed file reuses its row instead of getting a second one.
                  if (cursor != null && cursor.moveToFirst()) {
                     // If it has - create a URI for the media item
                     imgId = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.MediaColumns._ID));
                     uri = Uri.withAppendedPath(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        String.valueOf(imgId));
                  } else {
                     // If it hasn't - index the image
                     if (file.exists()) {
                        ContentValues values = new ContentValues();

                        values.put(MediaStore.Images.Media.DATA, path);
                        // A row is inserted only when the copy exists. Otherwise uri stays null
                        // and nothing is launched.
                        uri = getContentResolver().insert(
                           MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                           values);
                     }

                  }
                  if (cursor != null) {
                     cursor.close();
                  }

                  // If a URI for the wallpaper was created
                  if (null != uri)
                  {

                     // Attempt to wallpaper using an attach data intent because it is the most compatible way
                     Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                     intent.setDataAndType(uri, "image/*");
                     intent.putExtra("mimeType", "image/*");
                     // These grants let the chosen app open the media Uri.
                     intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                     Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                     chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                     getString(R.string.Gallery144972_activity_title);
                     // Attempt to launch the attach data activity
                     try
                     {
                        startActivity(chooser);
                     }
                     // If no activity was found attempt to use the wallpaper picker or manager
                     catch (ActivityNotFoundException ex)
                     {
                        // Fallback order: the wallpaper picker when supported, otherwise
                        // WallpaperManager.setStream from the asset.
                        if (WallpaperHelper.hasWallpaperPicker()) {
                           WallpaperHelper.showWallpaperPicker(this);
                        } else {
                           try {
                              if (wallpaperPath != "") {
                                 try {
                                    // Set the wallpaper
                                    wallpaperPending = true;
                                    // wallpaperPending is set before this call so the
                                    // WALLPAPER_CHANGED broadcast triggers the success toast.
                                    InputStream data = getResources().getAssets().open(wallpaperPath);
                                    try {
                                       WallpaperManager.getInstance(this).setStream(data);
                                    } finally {
                                       data.close();
                                    }
                                    getString(R.string.Gallery144972_activity_title);
                                 } catch (IOException ex2) {
                                    wallpaperPending = false;
                                    // Report wallpaper set failure
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                          Toast.LENGTH_LONG).show();
                                 }
                              }

                           } catch (NullPointerException ex2) {

                           }
                        }
                     }
                  }
               }

            }
         }
         else
         {
            // This branch streams the asset straight to WallpaperManager, with no copy or
            // MediaStore row.
            String wallpaperPath = getPhotoPath(photoIndex);
            // If the path is valid
            if (wallpaperPath != "")
            {
               try
               {
                  // Set the wallpaper
                  wallpaperPending = true;
                  InputStream data = getResources().getAssets().open(wallpaperPath);
                  try
                  {
                     WallpaperManager.getInstance(this).setStream(data);
                  }
                  finally
                  {
                     data.close();
                  }
                  getString(R.string.Gallery144972_activity_title);
               }
               catch (IOException ex)
               {
                  // Clearing the flag stops a later, unrelated wallpaper change from showing the
                  // success toast.
                  wallpaperPending = false;
                  // Report wallpaper set failure
                  Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
               }

            }
         }
      }
   }

   // Ensure the storage permission is set and set the wallpaper
   private void requestStoragePermission()
   {

      // Set the permission request code
      permissionRequestCode = PERMISSIONS_REQUEST_SET_AS_WALLPAPER;
      // If permission has not been granted
      if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
         /*
          * Request the storage permission. If an explanation of the need for the permission
          * should be shown - show it first
          */
         if (ActivityCompat.shouldShowRequestPermissionRationale(
               this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            // Show a dialog allowing the user to confirm
            // that they want to see the resulting permissions request
            String message = getString(R.string.file_save_permission_request);
            // One listener serves both dialog buttons, and only BUTTON_POSITIVE starts the
            // request. The other button just dismisses the dialog.
            final DialogInterface.OnClickListener dialogButtonListener = new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int id) {
                  // If user clicked ok on the dialog start the required permission request
                  switch(id) {
                     case DialogInterface.BUTTON_POSITIVE:
                        ActivityCompat.requestPermissions(
                              Gallery144972_Content.this,
                              new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                              permissionRequestCode);
                        break;
                  }
               }
            };
            new android.support.v7.app.AlertDialog.Builder(this)
                  .setMessage(message)
                  .setPositiveButton(android.R.string.ok, dialogButtonListener)
                  .setNegativeButton(android.R.string.cancel, dialogButtonListener).create().show();

         } else {
            // Otherwise make the actual permission request
            ActivityCompat.requestPermissions(this,
                  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                  PERMISSIONS_REQUEST_SET_AS_WALLPAPER);
         }
      }
      else {
         // Set the wallpaper
         setAsWallpaper(pager.getCurrentItem());
      }
   }

   @Override
   public final void onPageScrollStateChanged(int state)
   {
   }

   @Override
   public final void onPageScrolled(int pos, float offset, int offsetPixels)
   {
      // Applies the caption state to page pos and to pos + 1 without raising a change.
      updateFragment(pos, captionsShown, false);
      updateFragment(pos + 1, captionsShown, false);
   }

   @Override
   protected final boolean usesToolbar()
   {
      return true;
   }

   // Clear the pager's listener field and apply the caption state to the selected page
   @Override
   public final void onPageSelected(int i)
   {
      pager.pageChangeListener = null;
      // This applies the current caption state to page i.
      updateFragment(i, captionsShown, false);
   }

   @Override
   public final String[] getActivityClasses()
   {
      return getResources().getStringArray(R.array.activity_000_classes);
   }

   @Override
   protected final String getScreenName()
   {
      return "Photo";
   }

   @Override
   protected final String getActivityTitle()
   {
      return getString(R.string.Gallery144972_activity_title);
   }

   @Override
   protected final boolean shouldShowAds()
   {
      return adHelper.isAdEnabled(this, "none");
   }

   @Override
   protected final void setContentLayout()
   {
      setContentView(R.layout.photo_main);
   }

   /**
    * Unpinned detail themes are mapped to their pinned counterparts. Any other theme passes
    * through unchanged.
    */
   @Override
   public final int getThemeResId()
   {
      int themeId = super.getThemeResId();
      if (themeId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
      {
         themeId = R.style.DetailOverrides_PinnedWithBackgroundImage;
      }
      else if (themeId == R.style.DetailOverrides_UnpinnedNoImage)
      {
         themeId = R.style.DetailOverrides_PinnedNoImage;
      }
      return themeId;
   }

   @Override
   public void onBackPressed()
   {
      super.onBackPressed();
   }

   // When a context menu item is selected
   @Override
   public boolean onContextItemSelected(MenuItem item)
   {
      boolean handled = false;
      // Determine the current photo
      int currentPhoto = pager.getCurrentItem();
      if (currentPhoto != -1)
      {
         // Determine which option was selected
         switch (item.getGroupId())
         {
            // The share option
            case SHARE_OPTION_GROUP:
            // Create an chooser with the sharing intent
            if (shareEnabled)
            {
               Intent shareChooser = createShareIntent(currentPhoto);
               // If an intent was generated
               if (null != shareChooser)
               {
                  // Launch the chooser
                  startActivity(shareChooser);
               }
            }
            // Counts as handled even when sharing is off or no intent was built, so the event is
            // not passed on.
            handled = true;
            break;
            case SET_WALLPAPER_OPTION_GROUP:
                if (wallpaperEnabled) {
                   // Wallpaper setting goes through the permission check first. The wallpaper is
                   // set now, or in onRequestPermissionsResult once permission is granted.
                   requestStoragePermission();
                }
                handled = true;
              break;
            // Group 2 has no action but counts as handled
            case 2:
               handled = true;
               break;
            default:
               handled = super.onContextItemSelected(item);
               break;
         }
      }
      else
      {
         handled = super.onContextItemSelected(item);
      }
      return handled;
   }

   @Override
   public void onCreate(Bundle savedInstanceState)
   {

      super.onCreate(savedInstanceState);
      setupLayout();
      // get captions shown from saved instance state (if it exists)
      if (null != savedInstanceState)
      {
         // A bundle without the key yields true, not captionsEnabled.
         captionsShown = savedInstanceState.getBoolean(CAPTION_STATE, true);
      }
      else
      {
         captionsShown = captionsEnabled;
      }
      // test for any existing ad settings
      settings = AdSettings.load(this);

      // Create a filter to watch for wallpaper changes
      IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
      // Register the filter to watch for wallpaper changes
      this.registerReceiver(wallpaperReceiver, filter);


      // The receiver stays registered for the activity's lifetime, so the toast can still appear
      // after returning from the chooser.
      pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
      pager = (PhotoViewPager) findViewById(R.id.pager);
      int pageMarginDp = 16;
      // At density 2.0 this is 32 px. The cast truncates, so 16 dp at 2.625 gives 42 px.
      int pageMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pageMarginDp, getResources().getDisplayMetrics());
      pager.setPageMargin(pageMarginPx);
      pager.setAdapter(pagerAdapter);
      pager.setOnPageChangeListener(this);

      if (scrollToIntentIndex)
      {
         Bundle extras = getIntent().getExtras();
         // With no extras or no "index_position", the pager stays on its first page.
         int startIndex = extras != null ?  extras.getInt("index_position", -1) : -1;
         if (startIndex != -1)
         {
            // false jumps straight to the page without a scroll animation.
            pager.setCurrentItem(startIndex, false);
         }
      }
      AdBanner.show(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.Slot.CONTENT);

   }

   @Override
   public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
   {
      super.onCreateContextMenu(menu, v, menuInfo);
      // Set the context menu's title
      menu.setHeaderTitle(R.string.photo_context_menu_title);
      // If setting the wallpaper is allowed
      if (wallpaperEnabled)
      {
         // Add the wallpaper option
         menu.add(SET_WALLPAPER_OPTION_GROUP, 0, 0, R.string.photo_context_menu_wallpaper);
      }
      // If sharing is allowed
      if (shareEnabled)
      {
         // Add the share option
         menu.add(SHARE_OPTION_GROUP, 0, 0, R.string.photo_context_menu_share);
      }
   }

   // Create the options menu
   @Override
   public boolean onCreateOptionsMenu(Menu menu)
   {
      getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

      if (null != menu)
      {
         // Remove the captions entry if captions are not enabled
         if (!captionsEnabled)
         {
            // The menu is filtered after inflation, so the XML can list every item.
            menu.removeItem(R.id.captions);
         }
         // Remove the wallpaper entry if setting the wallpaper is not enabled
         if (!wallpaperEnabled)
         {
            menu.removeItem(R.id.set_as_wallpaper);
         }
      }
      if (shareEnabled) {
         // Display the "share" action button for devices that support action buttons
         MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
         if (null != shareItem) {
            // The share item is always shown as an action button.
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (null != shareItem) {
               shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
               shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
         }
      }
      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public void onDestroy()
   {
      super.onDestroy();
      // This pairs with the registration in onCreate. Unregistering a receiver that was never
      // registered throws IllegalArgumentException.
      this.unregisterReceiver(wallpaperReceiver);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item)
   {
      boolean handled = true;
      switch (item.getItemId())
      {
         case R.id.share:
            startActivity(createShareIntent(pager.getCurrentItem()));
            break;
         // Case menu item was selected
         case R.id.captions:
            // Toggle show captions
            captionsShown = !captionsShown;
            // Apply the caption state to the current fragment
            int currentPage = pager.getCurrentItem();
            // Only the current page raises the change; cached pages are updated quietly below.
            updateFragment(currentPage, captionsShown, true);
            // For all other fragments in the adapter cache - apply the caption state too
            for (int i = 0; i < pagerAdapter.getCount(); ++i)
            {
               WeakReference<Fragment> weakFragment = pagerAdapter.fragmentCache.get(i);
               // Weak references that were cleared or collected yield null and are skipped.
               PhotoViewerFragment fragment = weakFragment != null ? (PhotoViewerFragment) weakFragment.get() : null;
               if (i != currentPage && fragment != null)
               {
                  fragment.setCaptionsVisible(captionsShown, false);
               }
            }
            break;
         case R.id.set_as_wallpaper:
            // No wallpaperEnabled check is made here because the item is removed from the menu
            // when disabled.
            requestStoragePermission();
            break;
         default:
            handled = super.onOptionsItemSelected(item);
            break;
      }
      return handled;
   }

   @Override
   protected void onPause()
   {
      super.onPause();
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      switch (requestCode) {
         // A cancelled request delivers empty arrays, and a denial does nothing. Returning skips
         // the superclass handling for this code.
         case PERMISSIONS_REQUEST_SET_AS_WALLPAPER: {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                  && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

               // Permission was granted - set the wallpaper
               setAsWallpaper(pager.getCurrentItem());

            }
            return;
         }
         default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            break;
      }
   }

   @Override
   protected void onRestoreInstanceState(Bundle savedInstanceState)
   {

      // This runs after onCreate and reads the same key with the same default true.
      if (null != savedInstanceState)
      {
         // get captions shown from saved instance state (if it exists)
         captionsShown = savedInstanceState.getBoolean(CAPTION_STATE, true);
      }
      super.onRestoreInstanceState(savedInstanceState);
   }

   @Override
   protected void onResume()
   {
      super.onResume();
   }

   @Override
   public void onSaveInstanceState(Bundle outState)
   {
      super.onSaveInstanceState(outState);

      if (null != outState)
      {
         // save whether captions are shown or not
         outState.putBoolean(CAPTION_STATE, captionsShown);
      }
   }

   @Override
   protected void onStart()
   {
      super.onStart();
   }

   @Override
   protected void onStop()
   {
      super.onStop();
   }

   // Pager adapter that keeps weak references to its instantiated fragments
   public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
   {

      /**
       * Maps each position to a weak reference. Entries are cleared on destroy but their keys
       * stay, so get() may return a cleared reference.
       */
      Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

      public PhotoPagerAdapter(FragmentManager fm)
      {
         super(fm);
      }

      @Override
      public final void destroyItem(ViewGroup container, int position, Object object)
      {
         super.destroyItem(container, position, object);
         WeakReference<Fragment> fragmentRef = fragmentCache.get(position);
         if (fragmentRef != null)
         {
            // Clearing leaves the key in place, so readers must handle a null referent.
            fragmentRef.clear();
         }
      }

      @Override
      public final int getCount()
      {
         // The count is the length of photo_files, read from resources on every call.
         return getResources().getStringArray(R.array.Gallery144972_photo_files).length;
      }

      // Get an item for the specified position
      @Override
      public final Fragment getItem(int position)
      {
         Fragment result = null;
         // Resolve the reference to the resources
         Resources resources = getResources();
         // If resources are valid
         if (null != resources)
         {
            // Resolve the string arrays
            String[] file = resources.getStringArray(R.array.Gallery144972_photo_files);
            String[] title = resources.getStringArray(R.array.Gallery144972_photo_titles);
            // Titles and captions are indexed by the same position, so each array must be at least
            // as long as photo_files.
            String[] caption = resources.getStringArray(R.array.Gallery144972_photo_captions);

            // If the resources are valid
            if (null != file && null != title && null != caption)
            {
               // Create a new photo viewer fragment
               result = PhotoViewerFragment.newInstance(
                  "Gallery144972/gallery_780683_707059_144972/" +  file[position],
                  title[position],
                  caption[position],
                  captionsShown,
                  settings);
            }
         }
         return result;
      }

      @Override
      public final Object instantiateItem(ViewGroup container, int position)
      {
         Fragment returnFragment;
         returnFragment = (Fragment) super.instantiateItem(container, position);
         if (returnFragment != null)
         {
            PhotoViewerFragment retval = (PhotoViewerFragment) returnFragment;
            WeakReference<Fragment> fragmentRef = fragmentCache.get(position);
            if (fragmentRef != null)
            {
               // Any older reference for this position is dropped before the new one is stored.
               fragmentRef.clear();
            }
            fragmentRef = new WeakReference<Fragment>(retval);
            fragmentCache.put(position, fragmentRef);
         }
         return returnFragment;
      }
   }

   /**
    * Toasts only for changes made while wallpaperPending is set and ignores all other wallpaper
    * changes.
    */
   private final class WallpaperReceiver extends BroadcastReceiver
   {
      // When receiving a wallpaper changed broadcast
      @Override
      public final void onReceive(Context context, Intent intent)
      {
         // If a wallpaper change was pending
         if (wallpaperPending)
         {
            // Report wallpaper set success
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            // Wallpaper no longer pending
            wallpaperPending = false;
         }
      }

   }
}
