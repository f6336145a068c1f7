package com.oblanor.learndriving.host;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/** Host part: lets TabActivity run its own code, as on a device. */
@Implements(android.app.TabActivity.class)
public class HostTabActivity extends ShadowActivityGroup {
}
