package com.brararia.common.filter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;

import com.brararia.common.ErrorMessages;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Dialog button handler that mails the exception's stack trace together with the app's package
 * name and version, then finishes the activity.
 */
public final class ErrorReportListener implements OnClickListener {

    public ErrorReportListener(Exception e, Activity activity) {
      this.exception = e;
      this.activity = activity;
    }

    private Exception exception;
    private Activity activity;

    /**
     * Renders the full stack trace, causes included, as text. StringWriter.close declares
     * IOException, which is why the close step has its own try.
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
      {
          Intent i = new Intent(android.content.Intent.ACTION_SEND);
          i.setType("plain/text");
          i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"reports@mail.example"});

          PackageInfo pinfo = null;
          // If the package cannot be looked up, the report still goes out, with version "unknown"
          // and code 0.
          try {
        	  pinfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
          } catch (NameNotFoundException e) {
        	  pinfo = new PackageInfo();
        	  pinfo.versionCode = 0;
        	  pinfo.versionName = "unknown";
        	  e.printStackTrace();
          }

          i.putExtra(android.content.Intent.EXTRA_SUBJECT, String.format("Error report for %s %s %d", activity.getPackageName(), pinfo.versionName, pinfo.versionCode));
          // The errorReport string must take the package name, version name, version code and
          // trace, in that order.
          i.putExtra(android.content.Intent.EXTRA_TEXT,
                  String.format(activity.getString(ErrorMessages.errorReport), activity.getPackageName(), pinfo.versionName, pinfo.versionCode, ErrorReportListener.stackTraceToString(exception)));
          activity.startActivity(Intent.createChooser(i, "Send mail..."));
          // The activity finishes right after the chooser opens, whichever app the user picks.
          activity.finish();
      }
    }
}
