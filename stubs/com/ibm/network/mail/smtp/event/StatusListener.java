// Stand-in for the mail bean library's SMTP StatusListener.
package com.ibm.network.mail.smtp.event;

import java.util.EventListener;

public interface StatusListener extends EventListener
{
  void processStatus( StatusEvent event );

  void operationComplete( StatusEvent event );
}
