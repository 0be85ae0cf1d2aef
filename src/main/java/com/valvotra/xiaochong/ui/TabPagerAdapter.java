/*
 * FragmentPagerAdapter over caller-supplied lists of fragments and titles that are matched by
 * position.
 */
package com.valvotra.xiaochong.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

     private List<Fragment> fragments;
     private List<String> titles;

     public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
          super(fm);
          this.fragments = fragments;
          this.titles = titles;
     }

     @Override
     public Fragment getItem(int i) {
          return fragments.get(i);
     }

     @Override
     public int getCount() {
          // A null fragment list gives zero pages; titles needs at least as many entries as
          // fragments, or getPageTitle throws for the missing positions.
          return fragments == null ? 0 : fragments.size();
     }

     @Override
     public CharSequence getPageTitle(int position) {
          return titles.get(position);
     }
}
