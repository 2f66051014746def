package com.mivilin.rescuesdk.internal;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs AbstractSurveyTest on the app's host. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest extends AbstractSurveyTest {
}
