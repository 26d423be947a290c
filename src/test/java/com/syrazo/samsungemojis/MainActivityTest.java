/*
 * Drives MainActivity and Promotions under Robolectric and checks what they visibly do: started
 * intents, dialogs, the PNG written for a tapped emoji, page and action bar colors, the rating
 * prompt and the removal of old shared files. Helpers start an activity through its lifecycle,
 * click a view found by its text, take the next started intent and fetch one pager page's grid.
 * Robolectric gives each test fresh preferences, which the rating and cleanup tests rely on.
 */
package com.syrazo.samsungemojis;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * This is the same preferences file the housekeeper reads, and tests write its keys to set up
     * MainActivity's state.
     */
    private final SharedPreferences mPrefs = mContext.getSharedPreferences(Preferences.PREFERENCES_NAME, 0);

    private static MainActivity start(Intent intent) {
        // setup runs create, start, resume and visible, so views are laid out and launch-time work
        // has run.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static void click(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        // Matching is case-insensitive and by substring, so the label must pick out the intended
        // view as the first match.
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    private static Intent next(Activity activity) {
        // Each call consumes one queued intent, so consecutive calls see successive starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static GridView page(MainActivity activity, int set) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.emojiset_pager);
        assertEquals(Config.EMOJI_ASSET_FOLDERS.length, pager.getAdapter().getCount());
        pager.setCurrentItem(set);
        // Idling lets the pager attach the fragment for the selected page before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        // instantiateItem returns the fragment already added at that position, so its view is the
        // grid on screen.
        return (GridView) ((Fragment) pager.getAdapter().instantiateItem(pager, set)).getView();
    }

    @Test
    public void menuItemsStartMailAndWeb() {
        MainActivity activity = start(null);
        shadowOf(activity).clickMenuItem(R.id.requestEmoji);
        assertTrue(next(activity).getDataString().startsWith("mailto:contact@sample-studio.example"));
        shadowOf(activity).clickMenuItem(R.id.twitter);
        assertEquals("https://twitter.com/SampleStudio", next(activity).getDataString());
    }

    @Test
    public void barButtons() {
        MainActivity activity = start(null);
        // Each pair holds a button label and the publisher query its store search must carry.
        String[][] links = {{"Emojis", "Emoji+World"}, {"Dirty", "Dirty+Emoji+Apps"}, {"More", "Sticker+World"}};
        for (String[] link : links) {
            click(activity, link[0]);
            assertEquals("market://search?q=pub:" + link[1], next(activity).getDataString());
        }
        click(activity, "Share");
        Intent shared = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end with the app's own details id.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.syrazo.samsungemojis"));
        click(activity, "Help");
        assertTrue(ShadowDialog.getLatestDialog() instanceof TitlelessDialog);
    }

    @Test
    public void promotionsOpenStorePagesAndGoBack() {
        MainActivity activity = start(null);
        click(activity, "Apps");
        // The intent that MainActivity started is fed to a newly built Promotions, as the system
        // would do.
        Promotions promotions = Robolectric.buildActivity(Promotions.class, next(activity)).setup().get();
        promotions.findViewById(R.id.weed).performClick();
        assertEquals("market://details?id=com.dirtyemojiapps.weed", next(promotions).getDataString());
        click(promotions, "Back");
        Intent home = next(promotions);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Back must bring the existing MainActivity to the front rather than stack a new one, with
        // no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, home.getFlags());
        assertTrue(promotions.isFinishing());
    }

    /** One test: FileProvider keeps the first test's data folder, and each test has its own. */
    @Test
    public void tappedEmojiIsSharedOrPicked() throws Exception {
        MainActivity activity = start(null);
        // This taps the first emoji of set 1; with no pick request the tap shares, so the next
        // intent is a chooser.
        page(activity, 1).performItemClick(null, 0, 0);
        String folder = Config.EMOJI_ASSET_FOLDERS[1];
        Bitmap emoji = BitmapFactory.decodeStream(activity.getAssets().open(folder + "/" + activity.getAssets().list(folder)[0]));
        // Unwraps the chooser's EXTRA_INTENT to reach the send intent and its stream URI.
        Uri uri = next(activity).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap shared;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            shared = BitmapFactory.decodeStream(in);
        }
        // With no size stored, the written image has the Large width of 256.
        assertEquals(Emoji2Share.Size.Large.mPixels, shared.getWidth());
        // The sample points expect the source scaled twofold into the square, with source 64,64
        // landing at output 128,128.
        assertEquals(emoji.getPixel(64, 64), shared.getPixel(128, 128));
        // The corner pixel must show the light fill where the emoji is transparent, so light is
        // the default background.
        assertEquals(activity.getResources().getColor(R.color.light_color), shared.getPixel(1, 1));

        // An image pick request makes the tap return the URI as the result. It equals the shared
        // URI because the file name is the same.
        activity = start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
        page(activity, 1).performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(uri, shadowOf(activity).getResultIntent().getData());
        assertTrue(activity.isFinishing());

        // A get-content request without an image type still shares through the chooser.
        activity = start(new Intent(Intent.ACTION_GET_CONTENT));
        page(activity, 0).performItemClick(null, 0, 0);
        assertEquals(Intent.ACTION_CHOOSER, next(activity).getAction());
        // A stored size index one past the last constant must make getEmojiSize throw.
        mPrefs.edit().putInt(Preferences.KEY_SIZE, Emoji2Share.Size.values().length).commit();
        assertThrows(IllegalStateException.class, activity::getEmojiSize);
    }

    @Test
    public void blackBackgroundMakesPagesAndActionBarDark() {
        mPrefs.edit().putBoolean(Preferences.KEY_BLACK_BG, true).commit();
        MainActivity activity = start(null);
        int dark = activity.getResources().getColor(R.color.dark_color);
        assertEquals(dark, ((ColorDrawable) page(activity, 1).getBackground()).getColor());
        Bitmap bar = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        // Drawing the background into a bitmap reads its color whatever drawable class it is.
        activity.findViewById(android.support.v7.appcompat.R.id.action_bar_container).getBackground().draw(new Canvas(bar));
        assertEquals(dark, bar.getPixel(1, 1));
    }

    @Test
    public void ratePromptShowsPastBothThresholdsUntilRated() {
        // Five launches reach the launch threshold, but all fall within three days of the first,
        // so no dialog appears yet.
        for (int i = 0; i < AppRater.LAUNCHES_UNTIL_PROMPT; i++) {
            start(null);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A first launch at time 0 is far past the three-day mark, so the next launch prompts.
        mContext.getSharedPreferences(AppRater.PREFERENCES_NAME, 0).edit().putLong(AppRater.KEY_FIRST_LAUNCH, 0).commit();
        MainActivity activity = start(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the button's click handling run and start the store intent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.syrazo.samsungemojis", next(activity).getDataString());

        // After rating, the flag makes app_launched return at once, so a new launch shows no
        // dialog.
        ShadowAlertDialog.reset();
        start(null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void oldSharedFilesAreDeletedOnceTheTimeHasCome() throws Exception {
        // Running tasks inline makes the cleanup finish inside start, before the assertions run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File folder = EmojiTmpFolderHousekeeper.getTmpFolder(mContext);
        File old = new File(folder, "old.png"), fresh = new File(folder, "fresh.png");
        assertTrue(old.createNewFile() && fresh.createNewFile());
        // Two intervals is past the one-interval cutoff, while fresh was just created.
        old.setLastModified(System.currentTimeMillis() - 2 * EmojiTmpFolderHousekeeper.INTERVAL);

        long later = System.currentTimeMillis() + 60000;
        // A due time a minute ahead keeps this launch from cleaning up.
        mPrefs.edit().putLong(Preferences.KEY_OLD_FILES_DELETE_TIME, later).commit();
        start(null);
        assertTrue(old.exists());

        // A due time of 0 is always past, so this launch cleans up.
        mPrefs.edit().putLong(Preferences.KEY_OLD_FILES_DELETE_TIME, 0).commit();
        start(null);
        assertFalse(old.exists());
        assertTrue(fresh.exists());
        // The stored next time, about a day ahead, must lie past the minute-ahead value written
        // before.
        assertTrue(mPrefs.getLong(Preferences.KEY_OLD_FILES_DELETE_TIME, 0) > later);
    }
}
