// Stand-in for the array client API: the per-thread context of array calls (only passed around).
package com.tpd.inform.util;

public class TPDThreadContext {
}
