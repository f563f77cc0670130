/*
 * Holds process-wide mutable state: the network flag and a shared Friend list.
 */
package com.fenvivo.constants;

import com.fenvivo.beans.Friend;

import java.util.ArrayList;
import java.util.List;

public class Constants {
	public static boolean isNetWork;
	public static List<Friend> user = new ArrayList<Friend>();
}
