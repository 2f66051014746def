/*
 * Names of options a peer may request. DefaultOptionsNegotiator matches each option line against
 * these names exactly, including case, through valueOf. A constant's spelling is therefore part of
 * the wire protocol, and renaming one makes the negotiator reject that option.
 */
package com.mivilin.rescuesdk.internal;

/**
 * Options that can be negotiated for a remote control session.
 */
public enum RemoteOption {

    LASERPOINTER,

    ACCEPTREDIRECTS,

    BITFIELDS,

    CHAT,

    CONNECTMSGS,

    DRAWMODE,

    FILEXFER,

    JPEG,

    LZFONLY,

    MONITOREX,

    MOUSEWHEEL,

    MSGBOX,

    NOBACKBUFFER,

    NOVISUALEFFECTS,

    PRINTERFONTS,

    PROGRESSIVECHAN,

    QUALITYCTRL,

    QUALITYDIALUP,

    QUALITYSCALE,

    SMALLINITPACKET,

    STRREQSCREEN,

    WANTMOVES,

    WANTMOVESBB,

    ADVANCED_WHITEBOARD,

    FREEZE_MEDIA_STREAM,

    AUDIO_STREAM,

    DEVICETEXT
}
