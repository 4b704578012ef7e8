/* Stand-in core shared by the mad, faad and aac-decoder libraries; see codec.h. */
#include "codec.h"

#define CHUNK 65536

Dec *dec_new(enum AVCodecID id)
{
	Dec *d = av_mallocz(sizeof *d);
	const AVCodec *c = avcodec_find_decoder(id);
	if (!d)
		return NULL;
	d->pkt = av_packet_alloc();
	d->frm = av_frame_alloc();
	if (id != AV_CODEC_ID_NONE && (!(d->parser = av_parser_init(id))
			|| !(d->ctx = avcodec_alloc_context3(c)) || avcodec_open2(d->ctx, c, NULL) < 0)) {
		dec_free(d);
		return NULL;
	}
	return d;
}

void dec_free(Dec *d)
{
	if (!d)
		return;
	avcodec_free_context(&d->ctx);
	av_parser_close(d->parser);
	swr_free(&d->swr);
	av_packet_free(&d->pkt);
	av_frame_free(&d->frm);
	av_free(d->pcm);
	av_free(d->in);
	av_free(d->cache);
	av_free(d);
}

/* Converts a decoded frame to 16-bit interleaved PCM at the end of d->pcm. */
static int on_frame(Dec *d, AVFrame *f)
{
	int ch = f->ch_layout.nb_channels, n = f->nb_samples;
	uint8_t *o;
	if (!d->swr) {
		if (swr_alloc_set_opts2(&d->swr, &f->ch_layout, AV_SAMPLE_FMT_S16, f->sample_rate,
				&f->ch_layout, f->format, f->sample_rate, 0, NULL) < 0 || swr_init(d->swr) < 0)
			return AVERROR(EINVAL);
		d->rate = f->sample_rate;
		d->channels = ch;
	}
	if (d->npcm + n * ch * 2 > d->cap && av_reallocp(&d->pcm, d->cap = 2 * (d->npcm + n * ch * 2)) < 0)
		return AVERROR(ENOMEM);
	o = d->pcm + d->npcm;
	if ((n = swr_convert(d->swr, &o, n, (const uint8_t **)f->extended_data, n)) < 0)
		return n;
	d->npcm += n * ch * 2;
	d->samples += n;
	return 0;
}

/* Decodes one packet (NULL drains); a damaged frame is skipped. */
static int decode_packet(Dec *d, AVPacket *p)
{
	int r = avcodec_send_packet(d->ctx, p);
	while (r >= 0 && (r = avcodec_receive_frame(d->ctx, d->frm)) >= 0) {
		r = on_frame(d, d->frm);
		av_frame_unref(d->frm);
	}
	return r == AVERROR(EAGAIN) || r == AVERROR_EOF || r == AVERROR_INVALIDDATA ? 0 : r;
}

jint dec_frame(JNIEnv *e, Dec *d, jbyteArray in, jint len, jbyteArray out, int flush)
{
	const uint8_t *p;
	int r = 0, n;
	if (!d || len < 0 || (len > 0 && !in))
		return -1;
	av_fast_padded_malloc(&d->in, &d->incap, len);
	if (!d->in)
		return AVERROR(ENOMEM);
	if (len > 0)
		(*e)->GetByteArrayRegion(e, in, 0, len, (jbyte *)d->in);
	for (p = d->in; r >= 0 && (len > 0 || flush);) {
		n = av_parser_parse2(d->parser, d->ctx, &d->pkt->data, &d->pkt->size, p, len,
				AV_NOPTS_VALUE, AV_NOPTS_VALUE, 0);
		if (n < 0)
			return n;
		p += n;
		len -= n;
		if (d->pkt->size > 0) {
			d->inBytes += d->pkt->size;
			r = decode_packet(d, d->pkt);
		} else if (len == 0)
			break;
	}
	if (r < 0)
		return r;
	n = FFMIN(d->npcm, (*e)->GetArrayLength(e, out));
	(*e)->SetByteArrayRegion(e, out, 0, n, (jbyte *)d->pcm);
	memmove(d->pcm, d->pcm + n, d->npcm -= n);
	return n;
}

jlong dec_progress(Dec *d)
{
	return d && d->rate ? d->samples * 1000 / d->rate : 0;
}

jint dec_bitrate(Dec *d)
{
	return d && d->samples ? d->inBytes * 8 * d->rate / d->samples : 0;
}

jlong st_init(int seekable)
{
	Dec *d = dec_new(AV_CODEC_ID_NONE);
	if (d)
		d->seekable = seekable;
	return (jlong)(intptr_t)d;
}

void st_free(JNIEnv *e, jlong h)
{
	Dec *d = D(h);
	if (!d)
		return;
	if (d->is)
		(*e)->DeleteGlobalRef(e, d->is);
	if (d->os)
		(*e)->DeleteGlobalRef(e, d->os);
	dec_free(d);
}

jboolean st_register(JNIEnv *e, jlong h, jobject s, int out)
{
	Dec *d = D(h);
	jobject *slot = d ? (out ? &d->os : &d->is) : NULL;
	if (!slot || !s)
		return JNI_FALSE;
	if (*slot)
		(*e)->DeleteGlobalRef(e, *slot);
	*slot = (*e)->NewGlobalRef(e, s);
	return JNI_TRUE;
}

jint st_stop(jlong h)
{
	if (!D(h))
		return -1;
	D(h)->stop = 1;
	return 0;
}

static int java_read(Dec *d, uint8_t *buf, int size)
{
	JNIEnv *e = d->env;
	jint n;
	if (d->stop)
		return AVERROR_EXIT;
	n = (*e)->CallIntMethod(e, d->is, d->read, d->jbuf, 0, FFMIN(size, CHUNK));
	if ((*e)->ExceptionCheck(e)) {
		(*e)->ExceptionClear(e);
		return AVERROR(EIO);
	}
	if (n <= 0)
		return AVERROR_EOF;
	(*e)->GetByteArrayRegion(e, d->jbuf, 0, n, (jbyte *)buf);
	return n;
}

static int java_write(Dec *d)
{
	JNIEnv *e = d->env;
	jbyteArray a;
	if (d->npcm == 0)
		return 0;
	a = (*e)->NewByteArray(e, d->npcm);
	(*e)->SetByteArrayRegion(e, a, 0, d->npcm, (jbyte *)d->pcm);
	(*e)->CallVoidMethod(e, d->os, d->write, a, 0, d->npcm);
	(*e)->DeleteLocalRef(e, a);
	d->npcm = 0;
	if ((*e)->ExceptionCheck(e)) {
		(*e)->ExceptionClear(e);
		return AVERROR(EIO);
	}
	return 0;
}

/* Keeps the input in memory up to byte upto (or its end), for a demuxer that seeks. */
static int fill(Dec *d, int64_t upto)
{
	int n;
	while (d->cached < upto && !d->eof) {
		if (d->cached + CHUNK > d->cachecap
				&& av_reallocp(&d->cache, d->cachecap = 2 * d->cachecap + CHUNK) < 0)
			return AVERROR(ENOMEM);
		if ((n = java_read(d, d->cache + d->cached, CHUNK)) == AVERROR_EOF)
			d->eof = 1;
		else if (n < 0)
			return n;
		else
			d->cached += n;
	}
	return 0;
}

static int st_read(void *o, uint8_t *buf, int size)
{
	Dec *d = o;
	int r;
	if (!d->seekable)
		return java_read(d, buf, size);
	if ((r = fill(d, d->pos + 1)) < 0)
		return r;
	if ((r = FFMIN(size, d->cached - d->pos)) <= 0)
		return AVERROR_EOF;
	memcpy(buf, d->cache + d->pos, r);
	d->pos += r;
	return r;
}

static int64_t st_seek(void *o, int64_t off, int whence)
{
	Dec *d = o;
	whence &= ~AVSEEK_FORCE;
	if ((whence == AVSEEK_SIZE || whence == SEEK_END) && fill(d, INT64_MAX) < 0)
		return -1;
	if (whence == AVSEEK_SIZE)
		return d->cached;
	return d->pos = off + (whence == SEEK_CUR ? d->pos : whence == SEEK_END ? d->cached : 0);
}

jint st_start(JNIEnv *e, jlong h)
{
	Dec *d = D(h);
	AVFormatContext *fc;
	AVIOContext *pb;
	const AVCodec *codec;
	int r, si;
	if (!d || !d->is || !d->os || d->ctx)
		return AVERROR(EINVAL);
	d->env = e;
	d->read = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, d->is), "read", "([BII)I");
	d->write = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, d->os), "write", "([BII)V");
	d->jbuf = (*e)->NewByteArray(e, CHUNK);
	fc = avformat_alloc_context();
	pb = avio_alloc_context(av_malloc(CHUNK), CHUNK, 0, d, st_read, NULL,
			d->seekable ? st_seek : NULL);
	fc->pb = pb;
	r = avformat_open_input(&fc, NULL, NULL, NULL);
	if (r >= 0 && (r = avformat_find_stream_info(fc, NULL)) >= 0
			&& (r = si = av_find_best_stream(fc, AVMEDIA_TYPE_AUDIO, -1, -1, &codec, 0)) >= 0) {
		if (fc->duration != AV_NOPTS_VALUE)
			d->duration = fc->duration / 1000;
		if (!(d->ctx = avcodec_alloc_context3(codec)))
			r = AVERROR(ENOMEM);
		else if ((r = avcodec_parameters_to_context(d->ctx, fc->streams[si]->codecpar)) >= 0)
			r = avcodec_open2(d->ctx, codec, NULL);
		while (r >= 0 && !d->stop && (r = av_read_frame(fc, d->pkt)) >= 0) {
			if (d->pkt->stream_index == si) {
				d->inBytes += d->pkt->size;
				if ((r = decode_packet(d, d->pkt)) >= 0)
					r = java_write(d);
			}
			av_packet_unref(d->pkt);
		}
		if (r == AVERROR_EOF && (r = decode_packet(d, NULL)) >= 0)
			r = java_write(d);
	}
	avformat_close_input(&fc);
	av_freep(&pb->buffer);
	avio_context_free(&pb);
	(*e)->DeleteLocalRef(e, d->jbuf);
	return d->stop || r >= 0 ? 0 : r;
}
