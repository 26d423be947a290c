/*
 * Gives the pager one EmojiSetFragment per folder and resolves the background color from the
 * current style each time a page is made. notifyStyleChanged stores the new style. Because
 * getItemPosition reports every page as gone, the pager then drops all pages and recreates them in
 * the new color.
 */
package com.syrazo.samsungemojis;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/** A page for each emoji set, on the dark or the light background. */
public class EmojiSetsAdapter extends FragmentStatePagerAdapter {
    private final Context mContext;
    private final String[] mFolders;
    private boolean mBlackBkgrnd;

    public EmojiSetsAdapter(Context context, FragmentManager fm, String[] folders, boolean blackBkgrnd) {
        super(fm);
        mContext = context;
        mFolders = folders;
        mBlackBkgrnd = blackBkgrnd;
    }

    @Override
    public Fragment getItem(int position) {
        int color = mContext.getResources().getColor(mBlackBkgrnd ? R.color.dark_color : R.color.light_color);
        return EmojiSetFragment.newInstance(mFolders[position], color);
    }

    @Override
    public int getCount() {
        return mFolders.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are made anew, with the new background.
        return POSITION_NONE;
    }

    public void notifyStyleChanged(boolean blackBkgrnd) {
        mBlackBkgrnd = blackBkgrnd;
        notifyDataSetChanged();
    }
}
