// Stand-in for the mail bean library's POP3 MessageEvent: one message taken from the server.
package com.ibm.network.mail.pop3.event;

import com.ibm.network.mail.base.MimeMessage;

import java.util.EventObject;

public class MessageEvent extends EventObject
{
  private final MimeMessage message;

  public MessageEvent( Object source, MimeMessage message )
  {
    super( source );
    this.message = message;
  }

  public MimeMessage getMessage(  )
  {
    return message;
  }
}
