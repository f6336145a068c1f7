package com.oblanor.learndriving.host;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Host part: lets TabHost run its own code, as on a device. */
@Implements(android.widget.TabHost.class)
public class HostTabHost extends ShadowViewGroup {
}
