// Stand-in for the mail bean library's SMTP CoreProtocolBean, handing on to JavaMail.
package com.ibm.network.mail.smtp.protocol;

import com.ibm.network.mail.base.MimeMessage;
import com.ibm.network.mail.smtp.event.StatusEvent;
import com.ibm.network.mail.smtp.event.StatusListener;

import java.util.Properties;
import java.util.Vector;

import javax.mail.Session;
import javax.mail.Transport;

public class CoreProtocolBean
{
  private String smtpServerHost;
  private final Vector listeners = new Vector(  );

  public void setSmtpServerHost( String host )
  {
    smtpServerHost = host;
  }

  public void addStatusListener( StatusListener listener )
  {
    listeners.addElement( listener );
  }

  /**
   * Returns at once and sends on its own thread, then calls operationComplete, also on failure.
   * A caller that waits for that call starts waiting only after this returns, so the call is
   * held back while the caller still runs.
   */
  public void sendMessage( final MimeMessage message )
  {
    final Thread caller = Thread.currentThread(  );
    new Thread( (  ) -> {
      String status;
      try {
        Properties props = new Properties(  );
        props.put( "mail.smtp.host", smtpServerHost );
        Transport.send( new javax.mail.internet.MimeMessage(
            Session.getInstance( props ), message.getInputStream(  )));
        status = "message sent to " + message.getHeader( "To" );
      } catch ( Exception e ) {
        status = "send failed: " + e;
      }
      try {
        while ( caller.getState(  ) == Thread.State.RUNNABLE )
          Thread.sleep( 10 );
      } catch ( InterruptedException e ) {
        Thread.currentThread(  ).interrupt(  );
      }
      StatusEvent event = new StatusEvent( this, status );
      for ( int i = 0; i < listeners.size(  ); i++ )
        ((StatusListener) listeners.elementAt( i )).operationComplete( event );
    } ).start(  );
  }
}
