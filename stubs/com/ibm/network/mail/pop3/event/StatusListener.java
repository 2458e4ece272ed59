// Stand-in for the mail bean library's POP3 StatusListener.
package com.ibm.network.mail.pop3.event;

import java.util.EventListener;

public interface StatusListener extends EventListener
{
  void processStatus( StatusEvent event );

  void operationComplete( StatusEvent event );
}
