/*
 * Shows a static promotions layout whose buttons call back and promoLauncher. back returns to the
 * main screen by bringing an existing instance to the front instead of stacking a new one, then
 * finishes itself with a fade. promoLauncher maps each known button id to one store listing, or
 * for one id a web page, and ignores any other id.
 */
package com.syrazo.samsungemojis;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class Promotions extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.promotions);
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
	}

	public void back(View v) {
		// FLAG_ACTIVITY_REORDER_TO_FRONT brings a running MainActivity forward instead of creating
		// another one, and overridePendingTransition comes after startActivity and finish so the
		// fade applies to this exit.
		Intent home = new Intent(Promotions.this, MainActivity.class);
		home.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(home);
		finish();			
		overridePendingTransition(R.anim.fadeon, R.anim.fadeoff);

		
	}
	
	public void promoLauncher(View v){

		// One view intent serves all store cases, with its data set per id; the exclusive case
		// builds its own intent for a web page.
		Intent who = new Intent(Intent.ACTION_VIEW);

		switch (v.getId()) {

		case R.id.exclusive:
			Intent web = new Intent(Intent.ACTION_VIEW);
			web.setData(Uri.parse("http://eepurl.com/sample1"));
			startActivity(web);
			break;		
		case R.id.collections:
			who.setData(Uri.parse("market://details?id=com.syrazo.collections"));
			startActivity(who);
			break;
		case R.id.smartcollection:
			who.setData(Uri.parse("market://details?id=com.syrazo.smartcollections"));
			startActivity(who);
			break;
		case R.id.weed:
			who.setData(Uri.parse("market://details?id=com.dirtyemojiapps.weed"));
			startActivity(who);
			break;
		case R.id.angry:
			who.setData(Uri.parse("market://details?id=com.syrazo.angryemojis"));
			startActivity(who);
			break;
		case R.id.sad:
			who.setData(Uri.parse("market://details?id=com.syrazo.sademojis"));
			startActivity(who);
			break;
		case R.id.family:
			who.setData(Uri.parse("market://details?id=com.syrazo.family"));
			startActivity(who);
			break;
		case R.id.dirty:
			who.setData(Uri.parse("market://details?id=com.dirtyemojiapps.dirtyhd"));
			startActivity(who);
			break;
		case R.id.flirty:
			who.setData(Uri.parse("market://details?id=com.dirtyemojiapps.flirty"));
			startActivity(who);
			break;
		case R.id.shady:
			who.setData(Uri.parse("market://details?id=com.textsmileys.shady"));
			startActivity(who);
			break;
		case R.id.animated:
			who.setData(Uri.parse("market://details?id=com.syrazo.animated"));
			startActivity(who);
			break;	
		case R.id.silly:
			who.setData(Uri.parse("market://details?id=com.textsmileys.silly"));
			startActivity(who);
			break;	
		case R.id.gangsta:
			who.setData(Uri.parse("market://details?id=com.smartemoticons.gangsta"));
			startActivity(who);
			break;	
			

				// Unknown ids start nothing.
				default:
					break;

				}

	}


	@Override
	public void onStop()
	{
		super.onStop();
	}
}
