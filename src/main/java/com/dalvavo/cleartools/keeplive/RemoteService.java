package com.dalvavo.cleartools.keeplive;

/**
 * 运行在独立进程(:remote)里的保活服务, 见AndroidManifest.xml
 */
public class RemoteService extends DaemonService {
}
