/*
 * Subclasses m3eActivity without adding or overriding any members.
 */
package com.tencent.game.qqrestaurant;

import com.tencent.game.helper.m3eActivity;

public class QQRestaurant extends m3eActivity {
	
}
