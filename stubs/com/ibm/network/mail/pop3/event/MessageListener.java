// Stand-in for the mail bean library's POP3 MessageListener.
package com.ibm.network.mail.pop3.event;

import java.util.EventListener;

public interface MessageListener extends EventListener
{
  void messageReceived( MessageEvent event );
}
