// Stand-in for the FTP bean library's RemoteFileListListener.
package com.ibm.network.ftp.event;

import java.util.EventListener;

public interface RemoteFileListListener extends EventListener
{
  void remoteFileListReceived( RemoteFileListEvent event );
}
