// Stand-in for the mail bean library's SMTP StatusEvent.
package com.ibm.network.mail.smtp.event;

import java.util.EventObject;

public class StatusEvent extends EventObject
{
  private final String statusString;

  public StatusEvent( Object source, String statusString )
  {
    super( source );
    this.statusString = statusString;
  }

  public String getStatusString(  )
  {
    return statusString;
  }
}
