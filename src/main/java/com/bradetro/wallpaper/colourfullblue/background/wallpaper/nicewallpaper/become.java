/*
 * Activity that shows wallpaper thumbnails in a Gallery, decodes the selected full-size raw
 * resource into a preview ImageView on a background task, and offers three buttons: share the
 * image, set it as wallpaper, or save it as a JPEG in Downloads. onCreate must run first, because
 * it reads every setting from the "lanternchecked" preferences and resolves the resource ids that
 * all later steps index by gallery position. Each new selection cancels the running PreviewLoader
 * before starting another. Setting or saving a wallpaper updates counters in the same preferences
 * and then opens telephone. Resumes after the first, and thumbnail binding once past a view-count
 * threshold, parse the JSON under "monarch" as kissed and pass it to the http interstitial calls.
 */
package com.bradetro.wallpaper.colourfullblue.background.wallpaper.nicewallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class become extends AppCompatActivity
implements AdapterView.OnItemSelectedListener, View.OnClickListener
{
	/**
	 * Resolved ids for the gallery thumbnails; its size is the adapter's item count, so it also
	 * bounds every selectable position.
	 */
	private ArrayList<Integer> thumbIds;
	/**
	 * Full-size image ids read by gallery position for preview, share, save and wallpaper, so it
	 * must keep the same length and order as thumbIds.
	 */
	private ArrayList<Integer> imageIds;

	private Gallery gallery;
	private ImageView preview;

	/**
	 * Bitmap currently shown in the preview; it is recycled when the next finished preview
	 * replaces it.
	 */
	private Bitmap currentBitmap;
	/**
	 * Running preview task, or null once a preview has been shown or the activity destroyed.
	 */
	private PreviewLoader loadTask;
	
	SharedPreferences.Editor editor;
	SharedPreferences prefs;
	
	boolean previewDisabled;
	
	/**
	 * Thumbnail views bound since the last interstitial request; reset in onResume and after each
	 * request.
	 */
	int adCounter;

	/**
	 * Loaded from preferences in onCreate; study, darren and thornton are paired with soul11,
	 * soul12 and soul13 in both interstitial calls.
	 */
	String  studyValue;
	String  hailValue;
	String  radicalValue;
	String mailtoValue;
	String thorntonValue;
	String darrenValue;

	String emptyValue;
	/**
	 * Fallback text for the JPEG quality when "fined" is absent; because the result goes through
	 * Integer.parseInt, onCreate throws NumberFormatException if neither key holds an integer.
	 */
	String qualityDefault;

	/**
	 * Resource type name given to getIdentifier when the array entries are resolved.
	 */
	String resourceType;
	/**
	 * The dolby value with spaces removed; first part of every saved file name.
	 */
	String fileNamePrefix;
	String dolbyValue;

	/**
	 * Same object as this, kept so listeners and the adapter can reach the activity.
	 */
	AppCompatActivity host;

	/**
	 * Interstitial requests made from the adapter; while it is zero the threshold is more than 32
	 * bound views, afterwards more than 25.
	 */
	long adsShown;
	/**
	 * onResume calls since onCreate; the first resume directly follows creation, so preloading
	 * starts with the second.
	 */
	long resumeCount;

	Activity activeActivity;

	/**
	 * JPEG quality (0–100) used for both saving and sharing.
	 */
	int quality;

	/**
	 * Writes the bitmap as a JPEG at the stored quality (0–100). A null or blank subFolder means
	 * the Downloads root. A failure is printed and returns false.
	 */
	private boolean saveToDownloads(Bitmap bmp, String imageFileName, String subFolder) {
		String path;
		File dir;
		String download =
			Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
			.getAbsolutePath();

		// Only a non-blank subFolder adds a path segment: "x" gives Downloads/x, while "" or "  "
		// writes into Downloads itself.
		if (subFolder != null && !subFolder.equals("") && !subFolder.trim().equals("")) {
			path = download + "/" + subFolder;
		}
		else {
			path = download;
		}

		dir = new File(path);

		// A directory that still does not exist makes the stream open below throw, so the method
		// then returns false.
		try {
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			File imageFile = new File(dir, imageFileName);

			// An existing file of the same name is replaced rather than kept alongside.
			if (imageFile.exists()) {
				imageFile.delete();
			}

			try (FileOutputStream fileOutput = new FileOutputStream(imageFile)) {
				bmp.compress(Bitmap.CompressFormat.JPEG, quality, fileOutput);
				fileOutput.flush();
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Dispatches by view id: nirvan shares, griffin sets the wallpaper, duel saves to Downloads.
	 * Each case reads the gallery's selected position and uses it as an index into imageIds.
	 */
	public void onClick(View view) {

		int selectedItemPosition;
		int selectedResId;
		final Bitmap image;

		switch (view.getId()) {

			case R.id.nirvan:

				selectedItemPosition = gallery.getSelectedItemPosition();
				selectedResId = imageIds.get(selectedItemPosition);

				// The bitmap is decoded before permissions are requested so the listener can
				// capture it; an IOException from the stream ends the case with no action and no
				// message.
				try (InputStream raw = host.getResources().openRawResource(selectedResId)) {
					image = BitmapFactory.decodeStream(raw);
				} catch (IOException e) {
					break;
				}

				// Request storage permissions
				Dexter.withContext(host)
					.withPermissions(
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE)
					.withListener(new MultiplePermissionsListener() {
						// Shares only when both storage permissions are granted; any denial does
						// nothing.
						@Override public void onPermissionsChecked(MultiplePermissionsReport report) {
							if (report.areAllPermissionsGranted()) {

								shareImage(image);

							}
						}
						// Continues the system permission request without showing a rationale
						// first.
						@Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
							token.continuePermissionRequest();
						}
					}).check();

				break;

			case R.id.griffin:

				// From Android 7.0 (API 24) let the user choose home and/or lock screen
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					//call Dialog
					showWallpaperDialog();
				}else{
					// Before API 24 the raw stream goes straight to setWallpaper, with no home or
					// lock choice.
					selectedItemPosition = gallery.getSelectedItemPosition();
					try {
						setWallpaper(getResources().openRawResource(imageIds.get(selectedItemPosition)));
						setResult(RESULT_OK);
					} catch (IOException e) {
						// On failure the counters and navigation below are skipped.
						Log.e("smash", e.getMessage());
						break;
					}
				
					// Count number of times user has set wallpaper images
					editor = prefs.edit();
				
					// choral and blitz both go up by one and hurricanes takes the current notable
					// value; applyWallpaper records the same three updates.
					editor.putLong("choral",
						prefs.getLong("choral", 0)+1);
					editor.putString("hurricanes",
						prefs.getString("notable", emptyValue));
					editor.putLong("blitz",
						prefs.getLong("blitz", 0)+1);
				
					editor.apply();
				
					prefs = getSharedPreferences("lanternchecked", MODE_PRIVATE);
			
					// Reached only after a successful set.
					Intent i = new Intent(this, telephone.class);
					startActivity(i);
				}

				break;

			case R.id.duel:
				selectedItemPosition = gallery.getSelectedItemPosition();
				String suffix = prefs.getString("deliveries", emptyValue);
			
				selectedResId = imageIds.get(selectedItemPosition);
			
				String infix = prefs.getString("supportive", emptyValue);
			
				try (InputStream raw = host.getResources().openRawResource(selectedResId)) {
					image = BitmapFactory.decodeStream(raw);
				} catch (IOException e) {
					break;
				}
			
				// Display name from R.array.picked at the same position, so that array must line
				// up with imageIds too.
				String pictureName = getResources().getStringArray(R.array.picked)[selectedItemPosition];
			
				// Example: prefix "Blue", supportive "_", picture "sky", deliveries ".jpg" gives
				// "Blue_sky.jpg".
				final String fileName = fileNamePrefix + infix + pictureName + suffix;

				// Request storage permissions
				Dexter.withContext(host)
					.withPermissions(
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE)
					.withListener(new MultiplePermissionsListener() {
						@Override public void onPermissionsChecked(MultiplePermissionsReport report) {
							// The save runs only after all permissions are granted and writes into
							// the Downloads root, since the subFolder is empty.
							if (report.areAllPermissionsGranted()
									&& become.this.saveToDownloads(image, fileName, "")) {

								// On success hurricanes becomes the tokyo value followed by the
								// file name and telephone opens; a failed save changes no
								// preference and stays on this screen.
								host.getSharedPreferences("lanternchecked", MODE_PRIVATE)
									.edit().putString("hurricanes",
									prefs.getString("tokyo", emptyValue)
										 + fileName)
									.apply();

								host.startActivity(new Intent(host, telephone.class));
							
							}
						}
						@Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
							token.continuePermissionRequest();
						}
					}).check();

				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Cancelling an unfinished preview means AsyncTask calls onCancelled instead of
		// onPostExecute, so no bitmap is posted to the destroyed activity.
		if (loadTask != null
		&& loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}
	
	/**
	 * cancelDecode both asks BitmapFactory to stop and cancels the task, so only the newest
	 * position's preview gets shown.
	 */
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		if (loadTask != null
		&& loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancelDecode();
		}
		
		if (previewDisabled == false) {
			loadTask = (PreviewLoader) new PreviewLoader(this).execute(position);
		}
	}
	
	public void onNothingSelected(AdapterView parent) {
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		resumeCount++;
		adCounter = 0;

		if (resumeCount > 1) {
			// If monarch is missing, Gson returns null for the empty string and reading
			// config.soul11 throws.
			SharedPreferences prefs = getSharedPreferences("lanternchecked", MODE_PRIVATE);
			Gson gson = new Gson();
			String json = prefs.getString("monarch", "");
			kissed config = gson.fromJson(json, kissed.class);
			http.preloadInterstitial(host,
				studyValue, config.soul11,
				darrenValue, config.soul12,
				thorntonValue, config.soul13,
				false);
		}
	}
	
	/**
	 * Used from the API 24+ dialog. which must be "home_and_lock", "home" or "lock"; any other
	 * value decodes the image and then does nothing.
	 */
	private void applyWallpaper(String which) {
		WallpaperManager wallpaperManager =
			WallpaperManager.getInstance(become.this);
	
		int selectedItemPosition = gallery.getSelectedItemPosition();

		try (InputStream raw = getResources().openRawResource(imageIds.get(selectedItemPosition))) {
			Bitmap image = BitmapFactory.decodeStream(raw);
			switch (which) {
				case "home_and_lock":
					// A null crop hint keeps the whole bitmap and allowBackup is false; home is
					// set first, then lock.
					wallpaperManager.setBitmap(image, null, false, WallpaperManager.FLAG_SYSTEM);
					wallpaperManager.setBitmap(image, null, false, WallpaperManager.FLAG_LOCK);

					editor = prefs.edit();
					editor.putString("hurricanes",
						prefs.getString("notable", emptyValue));
					editor.putLong("blitz",
						prefs.getLong("blitz", 0)+1);
					editor.putLong("choral",
						prefs.getLong("choral", 0)+1);
	
					editor.apply();
	
					prefs = getSharedPreferences("lanternchecked", MODE_PRIVATE);
	
					Intent bothIntent = new Intent(this, telephone.class);
					startActivity(bothIntent);

					break;

				case "home":
					wallpaperManager.setBitmap(image, null, false, WallpaperManager.FLAG_SYSTEM);

					editor = prefs.edit();
					editor.putString("hurricanes",
						prefs.getString("notable", emptyValue));
					editor.putLong("blitz",
						prefs.getLong("blitz", 0)+1);
					editor.putLong("choral",
						prefs.getLong("choral", 0)+1);
	
					editor.apply();
	
					prefs = getSharedPreferences("lanternchecked", MODE_PRIVATE);
	
					Intent homeIntent = new Intent(this, telephone.class);
					startActivity(homeIntent);

					break;

				case "lock":
					wallpaperManager.setBitmap(image, null, false, WallpaperManager.FLAG_LOCK);

					editor = prefs.edit();
					editor.putLong("choral",
						prefs.getLong("choral", 0)+1);
					editor.putString("hurricanes",
						prefs.getString("notable", emptyValue));
					editor.putLong("blitz",
						prefs.getLong("blitz", 0)+1);
    
					editor.apply();
    
					prefs = getSharedPreferences("lanternchecked", MODE_PRIVATE);

					Intent lockIntent = new Intent(this, telephone.class);
					startActivity(lockIntent);

					break;
			}
		} catch (IOException e) {
			// An IOException from setBitmap or closing the stream is shown as a toast and skips
			// the counters and navigation.
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Builds the home/lock/both chooser from layout stylish; each choice button applies its option
	 * and dismisses, while the close icon only dismisses.
	 */
	private void showWallpaperDialog() {
		//init Dialog
		final Dialog dialog = new Dialog(this);
	
		//set parameters
	
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.stylish);
		dialog.setCanceledOnTouchOutside(true);

		// Transparent window background so only the layout's own shape is visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		
		dialog.show();
		
		ImageView dialogClose = (ImageView)dialog.findViewById(R.id.chaitanya);
		Button homeScreen = (Button)dialog.findViewById(R.id.roshan);
		Button lockScreen = (Button)dialog.findViewById(R.id.libya);
		Button bothScreens = (Button)dialog.findViewById(R.id.algebraic);

		//when both button clicked
		bothScreens.setOnClickListener(view -> {

			applyWallpaper("home_and_lock");
			dialog.dismiss();

		});

		//when homescreen button clicked
		homeScreen.setOnClickListener(view -> {

			applyWallpaper("home");

			dialog.dismiss();

		});

		//when lockscreen button clicked
		lockScreen.setOnClickListener(view -> {

			applyWallpaper("lock");

			dialog.dismiss();

		});
		
		//when close dialog button clicked
		dialogClose.setOnClickListener(view -> dialog.dismiss());

	}

	/**
	 * Every share inserts a new MediaStore row titled "title". The chooser is launched only when
	 * the write succeeds.
	 */
	private void shareImage(Bitmap image) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, "title");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		try (OutputStream outstream = getContentResolver().openOutputStream(uri)) {
			image.compress(Bitmap.CompressFormat.JPEG, quality, outstream);
		} catch (Exception e) {
			System.err.println(e.toString());
			return;
		}
		// The chooser receives the content Uri of the inserted MediaStore row rather than a file
		// path.
		share.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(Intent.createChooser(share, "Share Image"));
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		host = this;
		adsShown = 0;
		resumeCount = 0;
		
		http.loadSettings(this);

		http.setUpLaunch(this);

		http.startSession(this, false);
		
		// Every setting read below comes from the lanternchecked preference file.
		editor = (prefs = getSharedPreferences("lanternchecked", MODE_PRIVATE)).edit();

		emptyValue = "";
		qualityDefault = prefs.getString("cumbria", emptyValue);

		mailtoValue = prefs.getString("mailto", emptyValue);
		quality = Integer.parseInt(prefs.getString("fined", qualityDefault));
		hailValue = prefs.getString("hail", emptyValue);
		// The third tier's key, as in http.applyConfig: study, darren, thornton.
		thorntonValue = prefs.getString("thornton", emptyValue);
		darrenValue = prefs.getString("darren", emptyValue);
		radicalValue = prefs.getString("radical", emptyValue);
		dolbyValue = prefs.getString("dolby", emptyValue);
		// Example: "Blue Sky " becomes "BlueSky".
		fileNamePrefix = dolbyValue.replace(" ", "");
		studyValue = prefs.getString("study", emptyValue);
		// Must be read before loadResourceIds runs, since each identifier lookup uses it.
		resourceType = prefs.getString("sith", emptyValue);

		adCounter = 0;

		editor = prefs.edit();

		// Copies mailto into delegation and counts activity creations under jung.
		editor.putString("delegation",
			mailtoValue);

		editor.putLong("jung",
			prefs.getLong("jung", 0)+1);

		editor.apply();

		prefs = getSharedPreferences("lanternchecked", MODE_PRIVATE);

		// 24 is only the initial capacity; the lists grow if the arrays hold more names.
		thumbIds = new ArrayList<Integer>(24);
		imageIds = new ArrayList<Integer>(24);
		
		final String thisPackage	= getApplication().getPackageName();
		setContentView(R.layout.staples);
		final Resources resources	= getResources();
	
		AdView adBanner = findViewById(R.id.ebony);
		AdRequest adRequestBanner = new AdRequest.Builder().build();
		adBanner.loadAd(adRequestBanner);

		// Ids must be loaded before the adapter is attached, because getCount reads
		// thumbIds.size().
		loadResourceIds(resources, thisPackage, R.array.picked, R.array.hotel);
		gallery = (Gallery) findViewById(R.id.hitch);
 		gallery.setAdapter(new ImageAdapter(this));
		gallery.setOnItemSelectedListener(this);
		// With fling callbacks off, previews are only decoded where the gallery comes to rest.
		gallery.setCallbackDuringFling(false);

		findViewById(R.id.griffin).setOnClickListener(this);
		findViewById(R.id.duel).setOnClickListener(this);
		findViewById(R.id.nirvan).setOnClickListener(this);
		
		preview = (ImageView)findViewById(R.id.cheque);
	}

	/**
	 * getIdentifier returns 0 for an unknown name, and such names are skipped, so a missing
	 * thumbnail or picture shortens its list and pairs every later position with a different
	 * image.
	 */
	private void loadResourceIds(final Resources resources, final String thisPackage,
								 final int pictures, final int thumbnails) {
		// Set the thumbnail strings from resources.
		String[] names = resources.getStringArray(thumbnails);
		int len = names.length;
		for (int i = 0; i < len; i++) {
			int id = resources.getIdentifier(names[i], resourceType, thisPackage);
			if (id != 0) thumbIds.add(id);
		}

		names = resources.getStringArray(pictures);
		len = names.length;
		for (int i = 0; i < len; i++) {
			int id = resources.getIdentifier(names[i], resourceType, thisPackage);
			if (id != 0) imageIds.add(id);
		}
	}
	
	/**
	 * Decodes imageIds at the given position off the main thread and shows it in preview. options
	 * is kept in a field so cancelDecode can reach a decode that is already running.
	 */
	class PreviewLoader
	extends AsyncTask<Integer, Void, Bitmap> {
		
		become activity;
		BitmapFactory.Options options;
		
		PreviewLoader(become activity) {
			this.activity = activity;
			
			options = new BitmapFactory.Options();
			// Decodes as ARGB_8888 without dithering; dithering and filtering are switched on for
			// the drawable after display.
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}
		
		void cancelDecode() {
			options.requestCancelDecode();
			super.cancel(true);
		}
		
		@Override
		protected Bitmap doInBackground(Integer... positions) {
			// The task may already be cancelled before it starts.
			if(isCancelled()) return null;
			
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeResource(activity.getResources(),
				activity.imageIds.get(positions[0]), options);
			} catch (OutOfMemoryError e) {
				bitmap = null;
			}
			return bitmap;
		}
		
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap == null) {
				return;
			}
			
			// mCancel is set by requestCancelDecode, so a result from a cancelled decode is
			// recycled instead of shown.
			if (isCancelled() == false && !options.mCancel) {
				if (currentBitmap != null) {
					currentBitmap.recycle();
				}
				ImageView view = activity.preview;
				view.setImageBitmap(bitmap);
				currentBitmap = bitmap;
				
				Drawable drawable = view.getDrawable();
				drawable.setFilterBitmap(true);
				drawable.setDither(true);
				
				view.postInvalidate();
				// Clearing loadTask tells onItemSelected that no preview is pending.
				activity.loadTask = null;
			} else {
				bitmap.recycle();
			}
		}
	}
	
	/**
	 * Gallery adapter over thumbIds in which each position serves as both item and id; getView
	 * also counts bound views toward the next interstitial.
	 */
	private class ImageAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		become activity;
		
		ImageAdapter(become act) {
			activity = act;
			inflater = activity.getLayoutInflater();
		}
		
		public int getCount() {
			return activity.thumbIds.size();
		}
		
		public Object getItem(int position) {
			return position;
		}
		
		public long getItemId(int position) {
			return position;
		}
		
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			int resId;
			ImageView imageView;
			
			// Example: with adsShown 0 the 33rd bound view pushes adCounter to 33, which is over
			// 32, so a request is made and adCounter returns to 0.
			adCounter ++;
			
			if (
				(
					adsShown == 0 && adCounter > 32
				)
				||
				(
					adsShown != 0 && adCounter > 25
				)
			) {
				// Same monarch lookup as onResume, with the same failure when the key is missing.
				SharedPreferences prefs = getSharedPreferences("lanternchecked", MODE_PRIVATE);
				Gson gson = new Gson();
				String json = prefs.getString("monarch", "");
				kissed config = gson.fromJson(json, kissed.class);
				http.requestInterstitial(host, studyValue,
					config.soul11, darrenValue,
					config.soul12,
					thorntonValue, config.soul13);
				adsShown++;
				adCounter = 0;
			}	
			
			resId = thumbIds.get(position);
			// Reuses the recycled view when the Gallery supplies one.
			if (convertView==null) {
				imageView = (ImageView)inflater.inflate(R.layout.biloxi, parent, false);
			} else {
				imageView = (ImageView)convertView;
			}
			imageView.setImageResource(resId);
			Drawable drawable = imageView.getDrawable();
			if (drawable != null) {
				drawable.setDither(true);
			} else {
                Log.e("milwaukee", String.format("intend", resId, position));
			}
			
			return imageView;
		}
	}
}
