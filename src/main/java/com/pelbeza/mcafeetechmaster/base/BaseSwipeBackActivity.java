package com.pelbeza.mcafeetechmaster.base;

/** Base of the detail screens that are left with back or the up arrow. */
public class BaseSwipeBackActivity extends BaseActivity {
}
