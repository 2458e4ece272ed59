// Stand-in for the mail bean library's POP3 CoreProtocolBean, handing on to JavaMail.
package com.ibm.network.mail.pop3.protocol;

import com.ibm.network.mail.base.MimeBodyPart;
import com.ibm.network.mail.base.MimeMessage;
import com.ibm.network.mail.pop3.event.MessageEvent;
import com.ibm.network.mail.pop3.event.MessageListener;
import com.ibm.network.mail.pop3.event.StatusEvent;
import com.ibm.network.mail.pop3.event.StatusListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Header;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;

public class CoreProtocolBean
{
  private String pop3ServerHost;
  private String user;
  private String password;
  private final Vector messageListeners = new Vector(  );
  private final Vector statusListeners = new Vector(  );

  public void setPOP3ServerHost( String host )
  {
    pop3ServerHost = host;
  }

  /** Both callers pass false for the two flags; this stand-in takes no other setting. */
  public void setUserOptions( String user, String password, boolean flag1, boolean flag2 )
  {
    this.user = user;
    this.password = password;
  }

  public void addMessageListener( MessageListener listener )
  {
    messageListeners.addElement( listener );
  }

  public void addStatusListener( StatusListener listener )
  {
    statusListeners.addElement( listener );
  }

  /** receiveMessage works while its caller waits, so the bean is ready once it has its server. */
  public boolean isReady(  )
  {
    return pop3ServerHost != null && user != null;
  }

  /**
   * Hands every message of the account to the message listeners, removes it from the server,
   * then calls operationComplete, also on failure.
   */
  public void receiveMessage(  )
  {
    String status;
    try {
      Store store = Session.getInstance( new Properties(  )).getStore( "pop3" );
      store.connect( pop3ServerHost, user, password );
      Folder inbox = store.getFolder( "INBOX" );
      inbox.open( Folder.READ_WRITE );
      Message[] messages = inbox.getMessages(  );
      for ( int i = 0; i < messages.length; i++ ) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream(  );
        messages[i].writeTo( raw );
        MimeMessage message = new MimeMessage(  );
        for ( Enumeration e = messages[i].getAllHeaders(  ); e.hasMoreElements(  ); ) {
          Header header = (Header) e.nextElement(  );
          message.addHeader( header.getName(  ), header.getValue(  ));
        }
        message.setContent( new MimeBodyPart( new ByteArrayInputStream( raw.toByteArray(  ))), "" );
        MessageEvent event = new MessageEvent( this, message );
        for ( int j = 0; j < messageListeners.size(  ); j++ )
          ((MessageListener) messageListeners.elementAt( j )).messageReceived( event );
        messages[i].setFlag( Flags.Flag.DELETED, true );
      }
      inbox.close( true );
      store.close(  );
      status = messages.length + " message(s) received";
    } catch ( Exception e ) {
      status = "receive failed: " + e;
    }
    StatusEvent event = new StatusEvent( this, status );
    for ( int i = 0; i < statusListeners.size(  ); i++ )
      ((StatusListener) statusListeners.elementAt( i )).operationComplete( event );
  }
}
