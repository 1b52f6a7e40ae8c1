/*
 * Dialog button handler that turns a caught exception into a mail report. On click it builds a
 * send intent addressed to a fixed mailbox. The subject holds the package name and version, and
 * the body is a formatted report that includes the stack trace. It then opens a chooser for the
 * intent and finishes the activity. stackTraceToString supplies the trace by printing it into an
 * in-memory writer.
 */
package com.brararia.common.filter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;

import com.brararia.common.StringIds;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class ErrorReportListener implements OnClickListener {

    public ErrorReportListener(Exception e, Activity activity) {
      this.exception = e;
      this.activity = activity;
    }

    private Exception exception;
    private Activity activity;

    /**
     * The text is read before the finally block closes the writers, so the returned trace is
     * complete. Any IOException thrown while closing is ignored.
     */
    private static String stackTraceToString(Throwable e) {
      StringWriter sw = null;
      PrintWriter pw = null;
      try {
          sw = new StringWriter();
          pw = new PrintWriter(sw);
          e.printStackTrace(pw);
          return sw.toString();
      }
      finally {
          try {
              if (pw != null) {
                  pw.close();
              }

              if (sw != null) {
                  sw.close();
              }
          } catch (IOException ignore) {
          }
      }
  }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
          Intent intent = new Intent(Intent.ACTION_SEND);
          intent.setType("plain/text");
          // EXTRA_EMAIL takes an array of addresses, even for a single recipient.
          intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"reports@mail.example"});

          PackageInfo packageInfo = null;
          try {
        	  packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
          } catch (NameNotFoundException e) {
        	  // If the package lookup fails, a blank PackageInfo with version code 0 and name
        	  // "unknown" lets the format calls below still run.
        	  packageInfo = new PackageInfo();
        	  packageInfo.versionCode = 0;
        	  packageInfo.versionName = "unknown";
        	  e.printStackTrace();
          }

          intent.putExtra(Intent.EXTRA_SUBJECT, String.format("Error report for %s %s %d", activity.getPackageName(), packageInfo.versionName, packageInfo.versionCode));
          // The errorReport string is used as a format string with four arguments, in this order:
          // package name, version name, version code and stack trace text.
          intent.putExtra(Intent.EXTRA_TEXT,
                  String.format(activity.getString(StringIds.errorReport), activity.getPackageName(), packageInfo.versionName, packageInfo.versionCode, ErrorReportListener.stackTraceToString(exception)));
          activity.startActivity(Intent.createChooser(intent, "Send mail..."));
          // The activity finishes right after the chooser starts, so the user returns to whatever
          // was beneath it.
          activity.finish();
    }
}
