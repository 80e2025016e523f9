/*
 * Plain holder for a parsed content type's MIME type, charset and transfer encoding.
 */
package com.MelvaLor.Network;

final class ContentTypeInfo {
    String mimeType;
    String charset;
    String encoding;
}
