/*
 * Hosts a swipeable pager of emoji sets and turns a tapped emoji into either a share or a picked
 * image returned to the calling app. Background style and emoji size live in one private
 * SharedPreferences file that onCreate opens first, and later handlers read it through
 * getIsBlackBackground and getEmojiSize. onCreate decides pick mode from the launching intent, and
 * onEmojiSelected, called from the pager's fragments, uses that flag to choose between returning
 * and sharing. The View-taking public methods open store searches, a promotions screen, a
 * share-app chooser or a help dialog.
 */
package com.syrazo.samsungemojis;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

public class MainActivity extends ActionBarActivity implements
        EmojiSetFragment.OnEmojiSelectedListener {

    private static final String APP_TITLE = "Samsung Emojis";
    private static final String APP_NAME = "com.syrazo.samsungemojis";
    private static final String MARKET_NAME = "https://market.android.com/details?id=";


    private static final String EMAIL = "contact@sample-studio.example";


    private static final String TWITTER = "https://twitter.com/SampleStudio";

    private static final String APP_EMAIL_BODY = "Hey! Check out this new app I found.  It has the best hd emojis! ";
    private static final String APP_EMAIL_SUBJECT = " - Free Emojis For Everyone!";

    private EmojiSetsAdapter mAdapter;
    private ViewPager mPager;


    /**
     * Set only in onCreate, and read by onEmojiSelected to decide whether to return or share.
     */
    private boolean mPickImage = false;
    private SharedPreferences mSharedPrefs;
    private int darkColor;
    private int lightColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The preferences must be opened and the theme set before super.onCreate and
        // setContentView, so views inflated afterwards use the right theme; an unset black_bg
        // means the light theme.
        mSharedPrefs = getSharedPreferences(Preferences.PREFERENCES_NAME, MODE_PRIVATE);
        boolean bkgrnd = mSharedPrefs.getBoolean(Preferences.KEY_BLACK_BG, false);
        setTheme(bkgrnd ? R.style.Theme_Base_AppCompat : R.style.Theme_Base_AppCompat_Light);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        darkColor = getResources().getColor(R.color.dark_color);
        lightColor = getResources().getColor(R.color.light_color);

        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(false);
        actionbar.setDisplayShowTitleEnabled(false);
        actionbar.setDisplayShowCustomEnabled(true);
        ImageView banner = new ImageView(this);
        banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
        banner.setImageDrawable(getResources().getDrawable(R.drawable.emojibar));
        actionbar.setCustomView(banner);

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        if ((Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_PICK.equals(action)) && type != null && type.
                startsWith("image/")) {
            mPickImage = true;
        }

        mPager = (ViewPager) findViewById(R.id.emojiset_pager);
        // The adapter gets the current background flag so each set draws in the matching style,
        // and onOptionsItemSelected updates it later through notifyStyleChanged.
        mAdapter = new EmojiSetsAdapter(this, getSupportFragmentManager(), Config.EMOJI_ASSET_FOLDERS, getIsBlackBackground());
        mPager.setAdapter(mAdapter);


        getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(getIsBlackBackground() ? darkColor : lightColor)
        );

        AppRater.app_launched(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Old temporary files are cleared only when the housekeeper says the interval has passed;
        // an IOException is printed and shown as a short toast, with its message appended to the
        // localized error text.
        try {
            EmojiTmpFolderHousekeeper eth = new EmojiTmpFolderHousekeeper(this);

            boolean isTimeToDeleteFiles = eth.isTimetoDeleteOldFiles();
            if (isTimeToDeleteFiles) {
                eth.execute();
            }
        } catch (IOException e) {
            e.printStackTrace();


            Toast.makeText(this, getString(R.string.error_has_occured) + e.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Each time the menu is created, the size entry is overwritten with the Large ordinal, so
        // getEmojiSize returns Large from then on.
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        Emoji2Share.Size em = Emoji2Share.Size.values()[mSharedPrefs.getInt(Preferences.KEY_SIZE, Emoji2Share.Size.Large.ordinal())];
        editor.putInt(Preferences.KEY_SIZE, Emoji2Share.Size.Large.ordinal());
        editor.commit();


        Emoji2Share.Size size = getEmojiSize();
        boolean blackBkgrnd = getIsBlackBackground();
        savePrefs(size, blackBkgrnd);

        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        SharedPreferences.Editor editor = mSharedPrefs.edit();


        // Opens a mailto URI with the subject preset and an empty body, and the system picks the
        // mail app.
        if (item.getItemId() == R.id.requestEmoji) {
            String uri = "mailto:" + EMAIL + "?subject=Request Emoji&body=";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            startActivity(intent);
        }

        // Opens the social profile link in whatever app handles web links.
        if (item.getItemId() == R.id.twitter) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(TWITTER));
            startActivity(i);
        }


        // Whatever item was chosen, the settings are rewritten and the adapter is told the
        // background style; returning true marks the selection as handled.
        editor.commit();
        Emoji2Share.Size size = getEmojiSize();
        boolean blackBkgrnd = getIsBlackBackground();
        savePrefs(size, blackBkgrnd);
        mAdapter.notifyStyleChanged(blackBkgrnd);
        return true;
    }


    /**
     * Reads the stored flag on each call instead of caching it, so it reflects any write made
     * since; false when unset.
     */
    public boolean getIsBlackBackground() {
        return mSharedPrefs.getBoolean(Preferences.KEY_BLACK_BG, false);
    }

    /**
     * An unset size reads as ordinal 0, the first Size constant, and a stored ordinal at or past
     * the number of constants throws IllegalStateException.
     */
    public Emoji2Share.Size getEmojiSize() {
        int sizeInt = mSharedPrefs.getInt(Preferences.KEY_SIZE, 0);
        if (sizeInt >= Emoji2Share.Size.values().length) {
            throw new IllegalStateException("Emoji size is unknown!");
        }
        return Emoji2Share.Size.values()[sizeInt];
    }

    /**
     * Both settings go through one editor and commit writes them synchronously before the method
     * returns.
     */
    private void savePrefs(Emoji2Share.Size size, boolean blackBkgrnd) {
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putBoolean(Preferences.KEY_BLACK_BG, blackBkgrnd);
        editor.putInt(Preferences.KEY_SIZE, size.ordinal());
        editor.commit();
    }

    /**
     * Builds the outgoing emoji from its asset subfolder and file name with the current size and
     * background.
     */
    @Override
    public void onEmojiSelected(Emoji e) {
        Emoji2Share eh = new Emoji2Share(this, e.getAssetSubFolder(), e.getFileName(), getEmojiSize(), getIsBlackBackground());
        if (mPickImage) {
            eh.returnImage(MainActivity.this);
        } else {
            eh.share();
        }
    }

    /**
     * promo, promo3 and more each open a market-scheme store search for a publisher name.
     */
    public void promo(View v) {
        Intent market = new Intent(Intent.ACTION_VIEW);
        market.setData(Uri.parse("market://search?q=pub:Emoji+World"));
        startActivity(market);
    }

    public void promo2(View v) {
        // The promotions screen opens in-app with a fade transition.
        Intent promotions = new Intent(this, Promotions.class);
        startActivity(promotions);
        overridePendingTransition(R.anim.fadeon, R.anim.fadeoff);
    }

    public void promo3(View v) {
        Intent market = new Intent(Intent.ACTION_VIEW);
        market.setData(Uri.parse("market://search?q=pub:Dirty+Emoji+Apps"));
        startActivity(market);

    }

    /**
     * A plain-text share whose subject and title both join the app title with the subject suffix,
     * offered through a chooser.
     */
    public void share(View v) {
        final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, APP_TITLE + APP_EMAIL_SUBJECT);
        // The body is followed by a blank line and the store link, for example
        // "...details?id=com.syrazo.samsungemojis".
        sharingIntent.putExtra(Intent.EXTRA_TEXT, APP_EMAIL_BODY + "\n\n" + MARKET_NAME + APP_NAME);
        sharingIntent.putExtra(Intent.EXTRA_TITLE, APP_TITLE + APP_EMAIL_SUBJECT);

        MainActivity.this.startActivity(Intent.createChooser(sharingIntent, "Share This App:"));

    }

    public void more(View v) {

        Intent market = new Intent(Intent.ACTION_VIEW);
        market.setData(Uri.parse("market://search?q=pub:Sticker+World"));
        startActivity(market);
    }

    public void help(View v) {

        // The help dialog is built in code: a vertical layout with a 22sp heading and 16sp text
        // that describe two ways to share.
        TitlelessDialog d = new TitlelessDialog(MainActivity.this);

        LinearLayout l = new LinearLayout(MainActivity.this);
        l.setOrientation(LinearLayout.VERTICAL);
        l.setPadding(10, 5, 10, 5);

        TextView title = new TextView(MainActivity.this);
        title.setText("Samsung Emojis How To");
        title.setPadding(0, 0, 0, 15);
        title.setTextSize(22);
        l.addView(title);


        TextView text = new TextView(MainActivity.this);
        text.setTextSize(16);
        String aboutText = "\nMethod 1:\nTo share a emoji, simply tap it, then select the chat app you want to share it with!\n\n";
        aboutText += "Method 2:\nUsing your favorite chat app, go to attach an image. Choose Samsung Emojis then pick one to share!\n";
        text.setText(aboutText);

        l.addView(text);


        d.setContentView(l);
        d.show();
    }


    @Override
    public void onStop() {
        super.onStop();
    }
}
