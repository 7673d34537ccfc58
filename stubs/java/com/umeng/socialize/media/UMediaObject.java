// Stand-in for the Umeng social SDK (remote service, not available here): type of anything that can be shared.
package com.umeng.socialize.media;

public interface UMediaObject {
}
