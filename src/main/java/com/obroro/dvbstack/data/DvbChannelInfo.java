/*
 * Holds one service's tuning, PID, CA, naming, bouquet and user-state data plus a list of
 * elementary streams, and serializes it to and from a Parcel in one fixed field order.
 * writeToParcel and readFromParcel must stay in lockstep: the order differs from declaration
 * order, and variable-length parts go out as a count followed by that many entries (bouquet IDs as
 * ints, streams through DVBStreamInfo's own writeToParcel and readFromParcel). CREATOR rebuilds an
 * instance by calling readFromParcel on a fresh object. Before allocating the stream array, the
 * reader bounds streamNum by the bytes still available in the parcel.
 */
package com.obroro.dvbstack.data;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class DvbChannelInfo implements DvbDataBase {
	
	/**
	 * One elementary stream's PID, type, component tag, language and CA system ID, parcelled as
	 * four ints around a length-prefixed string. As a non-static inner class, each instance is
	 * tied to an enclosing DvbChannelInfo, and readFromParcel below creates them from within one.
	 */
	public class DVBStreamInfo implements Parcelable {

		int streamPid;
		int streamType;
		int componentTag;
		String language;
		int caSystemID;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(streamPid);
			dest.writeInt(streamType);
			dest.writeInt(componentTag);
			DvbDataUtils.writeStringToParcel(dest, language);
			dest.writeInt(caSystemID);
		}

		/**
		 * Not part of Parcelable; reads the five values in exactly the order writeToParcel writes
		 * them.
		 */
		public void readFromParcel(Parcel p) {
			this.streamPid = p.readInt();
			this.streamType = p.readInt();
			this.componentTag = p.readInt();
			this.language = DvbDataUtils.readStringFromParcel(p);
			this.caSystemID = p.readInt();
		}

		@Override
		public String toString() {
			return "DVBStreamInfo [streamPid=" + streamPid + ", streamType="
					+ streamType + ", componentTag=" + componentTag
					+ ", language=" + language + ", caSystemID=" + caSystemID + "]";
		}

	}
	
	/**
	 * Pairs stream-type names with their numeric codes, kept in the private value field. The
	 * constants are not in numeric order, so ordinal() does not equal the code.
	 */
	public enum DVB_STREAM_TYPE_E {
		DVB_STREAM_RESERVED(0),
		DVB_STREAM_VIDEO_MPEG1(0x01),
		DVB_STREAM_VIDEO_MPEG2(0x02), /* video */
		DVB_STREAM_AUDIO_MPEG1(0x03),
		DVB_STREAM_AUDIO_MPEG2(0x04),
		DVB_STREAM_PRIVATE_SECTIONS(0x05),
		DVB_STREAM_PRIVATE_PES(0x06),
		DVB_STREAM_MHEG(0x07),
		DVB_STREAM_DSM_CC(0x08),
		DVB_STREAM_TYPE_H2221(0x09),
		DVB_STREAM_TYPE_A(0x0a),
		DVB_STREAM_TYPE_B(0x0b),
		DVB_STREAM_TYPE_CC(0x0c),
		DVB_STREAM_TYPE_D(0x0d),
		DVB_STREAM_TYPE_AUX(0x0e),
		DVB_STREAM_AUDIO_AAC_ADTS(0x0f), /* audio */
		DVB_STREAM_VIDEO_MPEG4(0x10), /* video */
		DVB_STREAM_AUDIO_AAC_LATM(0x11), /* audio */
		DVB_STREAM_AUDIO_AAC_RAW(0x12), /* audio */
		DVB_STREAM_VIDEO_H264(0x1b), /* video */
		DVB_STREAM_VIDEO_HEVC(0x24), /* video */
		DVB_STREAM_VIDEO_AVS(0x42), /* video */
		DVB_STREAM_AUDIO_AVS(0x43),
		DVB_STREAM_AUDIO_AC3(0x6a), /* audio */
		DVB_STREAM_VIDEO_WM9(0xea), /* video */
		DVB_STREAM_AUDIO_WM9(0xe6), /* audio */
		DVB_STREAM_AUDIO_EAC3(0x81), /* audio */
		DVB_STREAM_AUDIO_DTS(0x85),
		DVB_STREAM_AUDIO_DRA(0xfd), /* audio */
		DVB_STREAM_USER(0xfe),
		;
		private DVB_STREAM_TYPE_E(int i){
			value = i;
		}
		private int value;
	};

	public int progID;
	public int tpID;
	public int category;
	public int channelType;
	public int logicNO;
	public int orgNetId;
	public int serviceID;
	public int tsID;
	public int pmtPid;
	public int pcrPid;
	public int audioPid;
	public int videoPid;
	public int audioTrack;
	public int audioType;
	public int videoType;
	public int subtitlePid;
	public int caFlag;
	public int caSystemID;
	public int txtPid;
	public String strChannelName;
	public String strProviderName;
	public int isLocked;
	public int isSkiped;
	public int reserved;
	public int runStatus;
	/**
	 * Number of pStream entries parcelled; when writing, pStream must hold at least this many
	 * non-null entries.
	 */
	public int streamNum;
	public int isDelete;
	public int isFavorite;
	public int deltVolume;
	public int isHide;
	public int supportPlaybacke;
	public int eitScheduleFlag;
	public int eitPresentFollowingFlag;

	public int selectFlag;
	/**
	 * Number of entries writeToParcel takes from pBouquetId; the array must hold at least this
	 * many.
	 */
	public int bouquetIdNumb;
	public int[] pBouquetId = null;
	public DVBStreamInfo[] pStream;

	/* smallest parcelled DVBStreamInfo: four ints plus a string length */
	private static final int MIN_STREAM_INFO_SIZE = 5 * 4;

	/**
	 * Builds each instance with the default constructor and fills it through readFromParcel, so
	 * the parcel must hold data laid out by writeToParcel.
	 */
	public static final Creator<DvbChannelInfo> CREATOR = new Creator<DvbChannelInfo>() {

		public DvbChannelInfo createFromParcel(Parcel in) {
			DvbChannelInfo mChannel = new DvbChannelInfo();
			mChannel.readFromParcel(in);
			return mChannel;
		}

		public DvbChannelInfo[] newArray(int size) {
			return new DvbChannelInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(progID);
		dest.writeInt(tpID);
		dest.writeInt(logicNO);
		dest.writeInt(tsID);
		dest.writeInt(orgNetId);

		dest.writeInt(serviceID);
		dest.writeInt(channelType);
		dest.writeInt(category);
		dest.writeInt(caFlag);
		dest.writeInt(pmtPid);

		dest.writeInt(pcrPid);
		dest.writeInt(videoPid);
		dest.writeInt(videoType);
		dest.writeInt(audioPid);
		dest.writeInt(audioType);

		dest.writeInt(txtPid);
		dest.writeInt(subtitlePid);
		dest.writeInt(caSystemID);
		DvbDataUtils.writeStringToParcel(dest,strChannelName);
		DvbDataUtils.writeStringToParcel(dest,strProviderName);

		dest.writeInt(audioTrack);
		dest.writeInt(bouquetIdNumb);
		// With a count of 0 or less the loop does not run, so pBouquetId may be null; a count
		// above its length throws ArrayIndexOutOfBoundsException.
		for (int i=0; i < bouquetIdNumb; i++) {
			dest.writeInt(pBouquetId[i]);
		}
		dest.writeInt(eitScheduleFlag);
		dest.writeInt(eitPresentFollowingFlag);
		dest.writeInt(runStatus);
		dest.writeInt(isDelete);
		dest.writeInt(isFavorite);

		dest.writeInt(isLocked);
		dest.writeInt(isSkiped);
		dest.writeInt(isHide);
		dest.writeInt(selectFlag);
		dest.writeInt(deltVolume);
		dest.writeInt(supportPlaybacke);
		dest.writeInt(streamNum);

		// Each stream is written in place with its own layout and no per-entry marker, so a reader
		// only reaches reserved after reading exactly streamNum streams.
		for (int i=0; i < streamNum; i++) {
			pStream[i].writeToParcel(dest, 0);
		}
		dest.writeInt(reserved);

	}

	@Override
	public void readFromParcel(Parcel p) {
		this.progID = p.readInt();
		this.tpID = p.readInt();
		this.logicNO = p.readInt();
		this.tsID = p.readInt();
		this.orgNetId = p.readInt();

		this.serviceID = p.readInt();
		this.channelType = p.readInt();
		this.category = p.readInt();
		this.caFlag = p.readInt();
		this.pmtPid = p.readInt();

		this.pcrPid = p.readInt();
		this.videoPid = p.readInt();
		this.videoType = p.readInt();
		this.audioPid = p.readInt();
		this.audioType = p.readInt();

		this.txtPid = p.readInt();
		this.subtitlePid = p.readInt();
		this.caSystemID = p.readInt();

		this.strChannelName = DvbDataUtils.readStringFromParcel(p);
		this.strProviderName = DvbDataUtils.readStringFromParcel(p);
		this.audioTrack = p.readInt();

		this.bouquetIdNumb = p.readInt();
		// Only counts from 1 to 255 allocate an array and consume ints; for any other count no IDs
		// are read and pBouquetId keeps whatever it held before.
		if(this.bouquetIdNumb>0 && this.bouquetIdNumb<256) {
			this.pBouquetId = new int[bouquetIdNumb];
			for (int i = 0; i < this.bouquetIdNumb; i++) {
				this.pBouquetId[i] = p.readInt();
			}
		}
		this.eitScheduleFlag = p.readInt();
		this.eitPresentFollowingFlag = p.readInt();
		this.runStatus = p.readInt();
		this.isDelete = p.readInt();
		this.isFavorite = p.readInt();

		this.isLocked = p.readInt();
		this.isSkiped = p.readInt();
		this.isHide = p.readInt();
		this.selectFlag = p.readInt();
		this.deltVolume = p.readInt();
		this.supportPlaybacke = p.readInt();
		this.streamNum = p.readInt();

		// Each stream takes at least MIN_STREAM_INFO_SIZE bytes, so a larger count cannot fit. For
		// example, with 100 bytes left at most 5 streams pass, and a count of 6 throws
		// BadParcelableException before any allocation.
		if (this.streamNum > p.dataAvail() / MIN_STREAM_INFO_SIZE) {
			throw new BadParcelableException("streamNum " + this.streamNum
					+ " exceeds available parcel data");
		}
		// Zero or negative counts pass the check above and skip allocation, leaving pStream as it
		// was.
		if(this.streamNum > 0) {
			this.pStream = new DVBStreamInfo[streamNum];
			for (int i = 0; i < this.streamNum; i++) {
				if(this.pStream[i]==null) {
					this.pStream[i] = new DVBStreamInfo();
				}
				this.pStream[i].readFromParcel(p);
			}
		}
		// reserved comes after the streams, so it is read correctly only once every stream has
		// consumed its exact bytes.
		this.reserved= p.readInt();
	}

	@Override
	public String toString() {
		return "DVBChannelInfo [progID=" + progID + ", tpID=" + tpID
				+ ", logicNO=" + logicNO + ", tsID=" + tsID + ", orgNetId="
				+ orgNetId + ", serviceID=" + serviceID + ", channelType="
				+ channelType + ", category=" + category + ", caFlag=" + caFlag
				+ ", pmtPid=" + pmtPid + ", pcrPid=" + pcrPid + ", videoPid="
				+ videoPid + ", videoType=" + videoType + ", audioPid="
				+ audioPid + ", audioType=" + audioType + ", txtPid=" + txtPid
				+ ", subtitlePid=" + subtitlePid + ", caSystemID=" + caSystemID
				+ ", strChannelName=" + strChannelName + ", strProviderName="
				+ strProviderName + ", audioTrack=" + audioTrack
				+ ", bouquetIdNumb=" + bouquetIdNumb + ", pBouquetId="
				+ Arrays.toString(pBouquetId) + ", eitScheduleFlag="
				+ eitScheduleFlag + ", eitPresentFollowingFlag="
				+ eitPresentFollowingFlag + ", runStatus=" + runStatus
				+ ", isDelete=" + isDelete + ", isFavorite=" + isFavorite
				+ ", isLocked=" + isLocked + ", isSkiped=" + isSkiped
				+ ", isHide=" + isHide + ", selectFlag=" + selectFlag
				+ ", deltVolume=" + deltVolume +", supportPlaybacke="
				+ supportPlaybacke + ", streamNum=" + streamNum + ", pStream="
				+ Arrays.toString(pStream) + ", reserved=" + reserved + "]";
	}

}
