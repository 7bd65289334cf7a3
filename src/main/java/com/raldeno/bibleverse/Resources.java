/*
 * Groups five package-visible static help texts. They describe the daily 7:00 reminder, changing
 * its time, downloading and sharing verses, and swiping between verses. The 7:00 they promise is
 * the hour WelcomeScreen passes to setNotification on setup.
 */
package com.raldeno.bibleverse;

public class Resources {

	static String content1 = "After setup we will trigger Bible verse notification at everyday morning 7AM. The app is light-weight and this will work offline.";
	static String content2 = "However we offer the reminder at morning 7 you could customize the reminder time. Navigate to Settings->Edit Verse Time and choose your desired time.";
	static String content3 = "You can download our verses to your local storage by clicking on the download icon from the app. The verse soon will be downloaded as jpeg image file and will be available in your photo gallery.";
	static String content4 = "In addition to download we allow sharing of verses in social media. Click on share icon from the bible verses page.";
	static String content5 = "You could swipe left over the verse image to navigate to the past Verses. Then swipe right to go back to the verse that belongs to the particular day.";


}
