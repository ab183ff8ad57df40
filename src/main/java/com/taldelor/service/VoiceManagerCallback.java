package com.taldelor.service;

import com.taldelor.api.voichannel.VoiChannelAPIListener;

/** What VoiceManager's user hears of the voice channel: its events. */
public interface VoiceManagerCallback extends VoiChannelAPIListener {
}
