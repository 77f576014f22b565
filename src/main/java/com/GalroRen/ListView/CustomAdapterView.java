/*
 * Builds one row of the music list as a horizontal layout. The left panel holds a logo image
 * fetched from a URL. The right panel holds the bold, centred song name above a star image read
 * from the app's private files directory. The logo is filled in later by a background download,
 * while the text and the star image are set before the constructor returns.
 */
package com.GalroRen.ListView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.DalreTo.SuperStarK.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class CustomAdapterView extends LinearLayout {
	public CustomAdapterView(final Context context,SuperStarKMusicCell cell) {
		super( context );
		// The view id is the product of group and music index, so group 2, index 3 gives id 6.
		this.setId( cell.getMusicGruop()*cell.getMusicID() );
		this.setOrientation( LinearLayout.HORIZONTAL );
		this.setGravity( Gravity.LEFT );
		this.setPadding( 0, 6, 0, 6 );
		
		LinearLayout PanelV = new LinearLayout( context );
		PanelV.setOrientation( LinearLayout.VERTICAL );
		PanelV.setGravity( Gravity.LEFT );
		LinearLayout.LayoutParams Params =
				new LinearLayout.LayoutParams( 
						LinearLayout.LayoutParams.WRAP_CONTENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT);
		Params.setMargins( 6,  0 ,  6,  0 );

		final ImageView ivLogo = new ImageView(context);
		
		// The singer name field carries the URL of the logo image
		try {
			final URL logoUrl=new URL (cell.getSingerName());
			
			// Fetches the logo on a thread of its own, so the row does not wait for the download;
			// the UI thread then shows it, or the default icon when the download fails.
			final Handler uiHandler = new Handler(Looper.getMainLooper());
			new Thread() {
				public void run() {
					try
					{
						// Network reads must stay off the main thread on Android; decodeStream
						// yields null for data it cannot decode, which leaves the image empty.
						InputStream stream = logoUrl.openStream();
						final Bitmap bitmap=BitmapFactory.decodeStream(stream);
						stream.close();
						uiHandler.post(new Runnable() {
							public void run() {
								ivLogo.setImageBitmap(bitmap);
							}
						});
					} catch (IOException e) {
						Log.i("URL Stream Fail","URL Stream Fail");
						uiHandler.post(new Runnable() {
							public void run() {
								ivLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.icon));
							}
						});
					}
				}
			}.start();
			
			
		} catch (MalformedURLException e) {
			Log.i("wrong URL","wrong URL");
			// A malformed URL starts no thread and sets the default icon right away on the
			// constructing thread.
			ivLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.icon));
		}
		
		
		
		PanelV.addView( ivLogo );	
		
		this.addView( PanelV, Params );
		// Filling the parent lets the text panel take the width left over after the logo panel.
		LayoutParams Params1 =
				new LinearLayout.LayoutParams( 
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.FILL_PARENT );
		LinearLayout PanelV2 = new LinearLayout( context );
		PanelV2.setOrientation( LinearLayout.VERTICAL );
		
		TextView textName = new TextView( context );
		textName.setTextSize( 16 );
		textName.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
		textName.setText( cell.getSongName() );
		textName.setGravity( Gravity.CENTER );
		PanelV2.addView( textName );
		
		ImageView musicLevelStar=new ImageView(context);
		// Builds the path /data/data/<package>/files/<star value>, so a star value of 3 reads the
		// file named 3; decodeFile returns null when the file is missing or cannot be decoded.
		Bitmap theBitmap=BitmapFactory.decodeFile("/data/data/"+context.getPackageName()+File.separator+"files"+File.separator+cell.getStarNum());
		musicLevelStar.setImageBitmap( theBitmap );
		PanelV2.addView(musicLevelStar);
		
		this.addView( PanelV2, Params1 );

	}

}
