package com.oblanor.learndriving.host;

import org.robolectric.annotation.Implements;

/** Host part: lets TabHost.TabSpec run its own code, as on a device. */
@Implements(android.widget.TabHost.TabSpec.class)
public class HostTabSpec {
}
