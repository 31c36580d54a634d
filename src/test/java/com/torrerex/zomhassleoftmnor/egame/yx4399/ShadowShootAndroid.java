package com.torrerex.zomhassleoftmnor.egame.yx4399;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Records what the app hands to the native game through nativeCallBack. */
@Implements(shootAndroid.class)
public class ShadowShootAndroid extends ShadowActivity {

	static final List<Integer> callBacks = new ArrayList<Integer>();

	@Implementation
	protected static void nativeCallBack(int order) {
		callBacks.add(order);
	}
}
