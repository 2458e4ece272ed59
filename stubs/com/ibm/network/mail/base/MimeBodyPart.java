// Stand-in for the mail bean library's MimeBodyPart, handing on to JavaMail.
package com.ibm.network.mail.base;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.mail.MessagingException;
import javax.mail.Part;

public class MimeBodyPart
{
  private final javax.mail.internet.MimeBodyPart part;

  public MimeBodyPart(  )
  {
    part = new javax.mail.internet.MimeBodyPart(  );
  }

  /** Reads a part, headers and body, as MimeMessage.getInputStream writes it. */
  public MimeBodyPart( InputStream in ) throws MessagingException
  {
    part = new javax.mail.internet.MimeBodyPart( in );
  }

  public void setContent( Object content, String type ) throws MessagingException
  {
    part.setContent( content, type );
    part.setHeader( "Content-Type", type );
  }

  /** The decoded body, as a byte[]. FTP2HTTPBridge calls it outside a try: no checked exception. */
  public Object getContent(  )
  {
    try {
      return part.getInputStream(  ).readAllBytes(  );
    } catch ( IOException | MessagingException e ) {
      throw new IllegalStateException( e );
    }
  }

  /** 4 is base64; the callers use no other code, and any other keeps JavaMail's choice. */
  public void setEncoding( int encoding ) throws MessagingException
  {
    if ( encoding == 4 )
      part.setHeader( "Content-Transfer-Encoding", "base64" );
  }

  /** 2 is attachment; the callers use no other code, and any other sets none. */
  public void setDisposition( int disposition ) throws MessagingException
  {
    if ( disposition == 2 )
      part.setDisposition( Part.ATTACHMENT );
  }

  void writeTo( OutputStream out ) throws IOException, MessagingException
  {
    part.writeTo( out );
  }
}
