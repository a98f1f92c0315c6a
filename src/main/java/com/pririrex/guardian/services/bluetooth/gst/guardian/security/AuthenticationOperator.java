/*
 * Applies a challenge-response handshake to each upstream AuthenticationState. authenticate sends
 * the state's packet, waits for the first response that starts with 0x2, and stores the parsed
 * challenge on the state. After one second it sends the packet signed with the key and records the
 * first request's bytes. When confirmation is enabled, a later stage stores each further request's
 * bytes on the same state. The setters change that one instance in place and return it.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.security;

import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.in.AuthenticationChallengePacket;
import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.DefaultGstPacketFactory;
import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.GstPacketFactory;
import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.PacketPayload;
import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.PrefixedPayload;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class AuthenticationOperator implements Observable.Transformer<AuthenticationOperator.AuthenticationState, AuthenticationOperator.AuthenticationState> {
	private byte[] key;
	private Func1<byte[], Observable<byte[]>> transport;
	private final boolean confirmEnabled;
	private final GstPacketFactory signer;

	public AuthenticationOperator(GstPacketFactory signer, byte[] key, Func1<byte[], Observable<byte[]>> transport, boolean confirmEnabled) {
		// The copy keeps later changes to the caller's array out of signing; a null key throws
		// here.
		this.key = (byte[])key.clone();
		this.transport = transport;
		this.confirmEnabled = confirmEnabled;
		this.signer = signer;
	}

	public AuthenticationOperator(byte[] key, Func1<byte[], Observable<byte[]>> transport) {
		this(new DefaultGstPacketFactory(), key, transport, true);
	}

	private Observable<AuthenticationState> authenticate(Observable<AuthenticationState> upstream) {
		// combineLatest emits only after both the transport reply and the first challenge have
		// arrived. switchMap drops an unfinished handshake when upstream emits a new state.
		return upstream.switchMap((state) -> Observable.combineLatest(
			transport.call(state.packet.toBytes()),
			// responses starting with 0x2 carry the authentication challenge
			state.responses.filter((bytes) -> bytes[0] == 0x2).map(signer::parseAuthenticationChallenge).first(),
			new ChallengePacketSetter(state)
		))
			.delay(1L, TimeUnit.SECONDS)
			.switchMap((state) -> {
				// Signs the original packet's bytes followed by the stored challenge.
				PrefixedPayload signedPacket = state.challengePacket.sign(key, state.packet);
				return Observable.combineLatest(
					transport.call(signedPacket.toBytes()),
					state.requests.first(),
					new EncryptedBytesSetter(state)
				);
			}
		);
	}

	private Observable<AuthenticationState> sendConfirmation(Observable<AuthenticationState> upstream) {
		// requests is not limited by first here, so this stage emits for every request until
		// requests completes.
		return upstream.switchMap((state) -> state.requests.map(new ResponseBytesSetter(state)));
	}

	@Override
	public Observable<AuthenticationState> call(Observable<AuthenticationState> upstream) {
		// concat subscribes to upstream a second time, and only after the authentication stage
		// completes.
		return Observable.concat(authenticate(upstream), confirmEnabled ? sendConfirmation(upstream) : Observable.empty());
	}

	/**
	 * Mutable holder shared by both stages: challengePacket and responseBytes are filled in as the
	 * handshake advances, while the streams and packet are fixed.
	 */
	public static class AuthenticationState {
		public AuthenticationChallengePacket challengePacket;
		public byte[] responseBytes;
		public final Observable<byte[]> responses;
		public final Observable<byte[]> requests;
		public final PacketPayload packet;

		public AuthenticationState(Observable<byte[]> responses, Observable<byte[]> requests, PacketPayload packet) {
			super();
			this.responses = responses;
			this.requests = requests;
			this.packet = packet;
		}
	}
}
