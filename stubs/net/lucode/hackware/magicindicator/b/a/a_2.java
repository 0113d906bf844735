package net.lucode.hackware.magicindicator.b.a;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

/** Alias of the CircleNavigator stand-in under the name the project calls it by. */
public class a_2 extends CircleNavigator {
    public a_2(Context context) {
        super(context);
    }
}
