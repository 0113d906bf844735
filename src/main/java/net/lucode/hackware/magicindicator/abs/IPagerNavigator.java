/*
 * Callbacks a navigator receives when a pager page is selected or scrolled.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

	void onPageSelected(int index);

	void onPageScrolled(int index, float fraction);

}
