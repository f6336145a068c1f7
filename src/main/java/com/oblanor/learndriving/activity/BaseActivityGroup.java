/*
 * Adds nothing to ActivityGroup; onCreate only delegates to the superclass.
 */
package com.oblanor.learndriving.activity;

import android.app.ActivityGroup;
import android.os.Bundle;

public class BaseActivityGroup extends ActivityGroup {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
