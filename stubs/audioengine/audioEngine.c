/* Stand-in for the native audio engine libaudioEngine: keeps what it is given and answers from that; no real audio.
 *
 * JNI side: class com.main.audiotool.AudioEngine (47 static natives). Every setter stores its
 * arguments in static state (guarded by one mutex) and returns JNI_TRUE; getters answer from that
 * state. debdhjeuneca() dumps the whole state as one line of space-separated key=value pairs.
 * Playback: emeehjeunmul / enendhjeuno "play" a file; engyenshjeun() reports progress on a 0..100
 * scale (the app's ProgressUpdater reads it as a percent and treats 100 as the end), advancing
 * with wall-clock time over the WAV's duration (data size / byte rate) or DEFAULT_PLAY_SEC.
 * Recording: deuthjeuner(path) writes a silent 16-bit mono PCM WAV to path, sized to the time
 * recorded, finalised by acrahjeuncu(false) or felfelihjeun().
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -o libaudioEngine.so audioEngine.c
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_main_audiotool_AudioEngine_##name
#define ARGS JNIEnv *env __attribute__((unused)), jclass cls __attribute__((unused))
#define TABLE_LEN 50
#define LIST_MAX 128
#define PATH_LEN 1024
#define PROGRESS_SCALE 100.0 /* engyenshjeun() returns percent; set to 1.0 for a 0..1 fraction */
#define DEFAULT_PLAY_SEC 3.0
#define DEFAULT_RATE 48000

static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
#define LOCK pthread_mutex_lock(&mu)
#define UNLOCK pthread_mutex_unlock(&mu)

typedef struct { short v[LIST_MAX]; int n; } list_t;   /* a kept short[] */

static int inited, running, dev_id, backend = -1, audio_pro, dev_type = -1;
static int def_rate, def_frames, stream_rate;
static list_t table1, table2, eq20, profile, dev_ids, dev_types;
static int dev_count;
static int eq_mode = -1, bass, middle, treble, eq16[3][16];
static int boost_l = 20, boost_r = 20, fine_l, fine_r;           /* live path */
static int pboost_l = 20, pboost_r = 20, pfine_l, pfine_r;       /* recording-player path */
static int slow_play, record_flag, volume_pct = -1, env_mode = -1, noise_on, noise_lvl, flag_a, flag_b;
static int penv_mode = -1, pnoise_on, pnoise_lvl, pflag_a, pflag_b;
/* playback */
static char play_file[PATH_LEN];
static int playing;
static double play_dur, play_start_pos, play_pos;               /* seconds, fractions 0..1 */
static struct timespec play_t0;
/* recording */
static char rec_file[PATH_LEN];
static FILE *rec_fp;
static int rec_rate;
static struct timespec rec_t0;
static long rec_ms;

static double since(const struct timespec *t0) {
    struct timespec t; clock_gettime(CLOCK_MONOTONIC, &t);
    return (double)(t.tv_sec - t0->tv_sec) + (double)(t.tv_nsec - t0->tv_nsec) / 1e9;
}

static void keep_array(JNIEnv *env, jshortArray a, list_t *l) {
    l->n = 0;
    if (!a) return;
    jsize n = (*env)->GetArrayLength(env, a);
    if (n > LIST_MAX) n = LIST_MAX;
    (*env)->GetShortArrayRegion(env, a, 0, n, l->v);
    l->n = n;
}

/* Copies a Java string into buf; returns 0 if it is null. */
static int get_path(JNIEnv *env, jstring s, char *buf) {
    if (!s) return 0;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    if (!c) return 0;
    snprintf(buf, PATH_LEN, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return 1;
}

static void put16(unsigned char *p, unsigned v) { p[0] = v & 255; p[1] = (v >> 8) & 255; }
static void put32(unsigned char *p, unsigned v) { put16(p, v & 0xFFFF); put16(p + 2, v >> 16); }
static unsigned get32(const unsigned char *p) { return p[0] | p[1] << 8 | p[2] << 16 | (unsigned)p[3] << 24; }

static void wav_header(unsigned char *h, unsigned rate, unsigned data_bytes) {
    memcpy(h, "RIFF", 4); put32(h + 4, 36 + data_bytes); memcpy(h + 8, "WAVEfmt ", 8);
    put32(h + 16, 16); put16(h + 20, 1); put16(h + 22, 1);           /* PCM, mono */
    put32(h + 24, rate); put32(h + 28, rate * 2); put16(h + 32, 2); put16(h + 34, 16);
    memcpy(h + 36, "data", 4); put32(h + 40, data_bytes);
}

/* Duration in seconds of a readable WAV file (data size / byte rate), or -1. */
static double wav_duration(const char *path) {
    FILE *f = fopen(path, "rb");
    unsigned char h[12], c[8], fmt[16];
    unsigned byte_rate = 0;
    double d = -1;
    if (!f) return -1;
    if (fread(h, 1, 12, f) == 12 && !memcmp(h, "RIFF", 4) && !memcmp(h + 8, "WAVE", 4)) {
        while (fread(c, 1, 8, f) == 8) {
            unsigned sz = get32(c + 4);
            if (!memcmp(c, "fmt ", 4) && sz >= 16) {
                if (fread(fmt, 1, 16, f) != 16) break;
                byte_rate = get32(fmt + 8);
                sz -= 16;
            } else if (!memcmp(c, "data", 4)) {
                if (byte_rate) d = (double)sz / byte_rate;
                break;
            }
            if (fseek(f, (long)sz + (sz & 1), SEEK_CUR)) break;
        }
    }
    fclose(f);
    return d;
}

static long rec_elapsed_ms(void) { return rec_fp ? (long)(since(&rec_t0) * 1000) : rec_ms; }

/* Finalises the open recording: silent samples for the time recorded (at least 0.1 s). */
static void stop_recording(void) {
    if (!rec_fp) return;
    double sec = since(&rec_t0);
    unsigned long samples = (unsigned long)(sec * rec_rate), min = rec_rate / 10, left;
    if (samples < min) samples = min;
    if (samples > 0x3FFFFFF0UL) samples = 0x3FFFFFF0UL;
    static const short zero[4096];
    for (left = samples; left > 0;) {
        unsigned long k = left > 4096 ? 4096 : left;
        fwrite(zero, 2, k, rec_fp); left -= k;
    }
    unsigned char h[44];
    wav_header(h, rec_rate, (unsigned)(samples * 2));
    fseek(rec_fp, 0, SEEK_SET); fwrite(h, 1, 44, rec_fp); fclose(rec_fp);
    rec_fp = NULL;
    rec_ms = (long)(sec * 1000);
}

static int start_recording(void) {
    stop_recording();
    rec_rate = stream_rate > 0 ? stream_rate : def_rate > 0 ? def_rate : DEFAULT_RATE;
    rec_fp = fopen(rec_file, "wb");
    if (!rec_fp) return -1;
    unsigned char h[44];
    wav_header(h, rec_rate, 0);
    fwrite(h, 1, 44, rec_fp);
    clock_gettime(CLOCK_MONOTONIC, &rec_t0);
    rec_ms = 0; running = 1;
    return 0;
}

/* Current playback position as a fraction 0..1; stops the player at the end. */
static double play_position(void) {
    if (playing) {
        play_pos = play_start_pos + (play_dur > 0 ? since(&play_t0) / play_dur : 1.0);
        if (play_pos >= 1.0) { play_pos = 1.0; playing = 0; }
    }
    return play_pos;
}

static int start_playback(JNIEnv *env, jstring file, double pos) {
    char path[PATH_LEN];
    if (!get_path(env, file, path)) return -1;
    LOCK;
    snprintf(play_file, PATH_LEN, "%s", path);
    play_dur = wav_duration(path);
    if (play_dur < 0) play_dur = DEFAULT_PLAY_SEC;
    play_start_pos = play_pos = pos < 0 ? 0 : pos > 1 ? 1 : pos;
    clock_gettime(CLOCK_MONOTONIC, &play_t0);
    playing = 1;
    UNLOCK;
    return 0;
}

/* ---- engine life cycle, playback and recording ---- */
/* init: the engine starts afresh, as in a new process */
FN(jboolean, ababshjeun)(ARGS) {
    LOCK; stop_recording();
    running = dev_id = audio_pro = def_rate = def_frames = stream_rate = dev_count = 0;
    backend = dev_type = eq_mode = volume_pct = env_mode = penv_mode = -1;
    bass = middle = treble = fine_l = fine_r = pfine_l = pfine_r = 0;
    boost_l = boost_r = pboost_l = pboost_r = 20;
    slow_play = record_flag = noise_on = noise_lvl = flag_a = flag_b = 0;
    pnoise_on = pnoise_lvl = pflag_a = pflag_b = playing = 0;
    memset(eq16, 0, sizeof eq16);
    table1.n = table2.n = eq20.n = profile.n = dev_ids.n = dev_types.n = 0;
    play_file[0] = rec_file[0] = 0; play_pos = play_dur = 0; rec_ms = 0;
    inited = 1; UNLOCK; return JNI_TRUE;
}
FN(jboolean, acrahjeuncu)(ARGS, jboolean start) {                                 /* start/stop live engine */
    LOCK; if (!start) stop_recording(); running = start ? 1 : 0; UNLOCK; return JNI_TRUE;
}
FN(jboolean, fihjeunsfili)(ARGS) { LOCK; int r = running; UNLOCK; return r ? JNI_TRUE : JNI_FALSE; }
FN(jint, deuthjeuner)(ARGS, jstring file) {                                       /* record to file */
    char path[PATH_LEN];
    if (!get_path(env, file, path)) return -1;
    LOCK; stop_recording(); snprintf(rec_file, PATH_LEN, "%s", path); int r = start_recording(); UNLOCK;
    return r;
}
FN(jint, adhjeunipaer)(ARGS) { LOCK; long ms = rec_elapsed_ms(); UNLOCK; return (jint)ms; }   /* recorded ms */
FN(jint, emeehjeunmul)(ARGS, jstring file) { return start_playback(env, file, 0); }           /* play from start */
FN(jint, enendhjeuno)(ARGS, jstring file, jfloat pos) { return start_playback(env, file, pos / PROGRESS_SCALE); }
FN(jint, egohjeunem)(ARGS) { LOCK; jint ms = play_file[0] ? (jint)(play_dur * 1000) : 0; UNLOCK; return ms; }
FN(jfloat, engyenshjeun)(ARGS) { LOCK; double p = play_position(); UNLOCK; return (jfloat)(p * PROGRESS_SCALE); }
FN(void, femorfehjeunn)(ARGS) { LOCK; play_position(); playing = 0; UNLOCK; }                 /* stop playback */
FN(void, felfelihjeun)(ARGS) { LOCK; stop_recording(); play_position(); playing = 0; running = 0; UNLOCK; }

/* ---- tables and arrays ---- */
#define KEEP_ARRAY(name, list) \
    FN(jboolean, name)(ARGS, jshortArray a) { LOCK; keep_array(env, a, &list); UNLOCK; return a ? JNI_TRUE : JNI_FALSE; }
KEEP_ARRAY(amhjeunorambi, table1)
KEEP_ARRAY(geohjeungel, table2)
KEEP_ARRAY(caedcidhjeun, eq20)
KEEP_ARRAY(amiehjeunamph, profile)
FN(jboolean, carbchjeunar)(ARGS, jshortArray ids, jshortArray types, jshort n) {
    LOCK; keep_array(env, ids, &dev_ids); keep_array(env, types, &dev_types); dev_count = n; UNLOCK;
    return JNI_TRUE;
}

/* ---- scalar setters ---- */
#define SET1(name, T, var) FN(jboolean, name)(ARGS, T v) { LOCK; var = v; UNLOCK; return JNI_TRUE; }
#define SET2(name, T1, T2, a, b) \
    FN(jboolean, name)(ARGS, T1 x, T2 y) { LOCK; a = x; b = y; UNLOCK; return JNI_TRUE; }
#define SETV(name, var) FN(void, name)(ARGS, jint v) { LOCK; var = v; UNLOCK; }
SET1(habhahjeunem, jboolean, slow_play)
SET1(camhjeunercam, jboolean, record_flag)
SET1(canchjeunint, jshort, volume_pct)
SET1(canhjeundcap, jshort, env_mode)
SET1(beathjeunbell, jboolean, flag_a)
SET1(basihjeunbath, jboolean, flag_b)
SET1(homhjeunhor, jshort, penv_mode)
SET1(glaciglhjeuni, jboolean, pflag_a)
SET1(glabrhjeungen, jboolean, pflag_b)
SET1(borbthjeunann, jshort, eq_mode)
SET1(capitcahjeunp, jshort, dev_type)
SET1(acidahjeuncr, jint, backend)
SET2(bachjeunbar, jboolean, jshort, noise_on, noise_lvl)
SET2(geshjeuntger, jboolean, jshort, pnoise_on, pnoise_lvl)
SET2(biblbhjeunio, jshort, jshort, boost_l, boost_r)
SET2(bhjeunlennbon, jshort, jshort, fine_l, fine_r)
SET2(halhjeunhaur, jshort, jshort, pboost_l, pboost_r)
SET2(helihemi, jshort, jshort, pfine_l, pfine_r)
SETV(adhjeunacaf, dev_id)
SETV(fhjeunerferoe, stream_rate)
SETV(ferrfichjeun, audio_pro)
FN(jboolean, calccahjeunll)(ARGS, jshort b, jshort m, jshort t) {
    LOCK; bass = b; middle = m; treble = t; UNLOCK; return JNI_TRUE;
}
FN(jboolean, cacchjeunad)(ARGS, jshort mode, jshort band, jshort gain) {   /* EQ16 gain per mode/band */
    if (mode < 0 || mode > 2 || band < 0 || band > 15) return JNI_FALSE;
    LOCK; eq16[mode][band] = gain; UNLOCK; return JNI_TRUE;
}
FN(void, setDefaultStreamValues)(ARGS, jint rate, jint frames) { LOCK; def_rate = rate; def_frames = frames; UNLOCK; }
FN(jboolean, acacerbhjeun)(ARGS) { return JNI_TRUE; }                          /* AAudio usable */

/* ---- strings ---- */
FN(jstring, damndhjeune)(ARGS) { return (*env)->NewStringUTF(env, "stub-1.0"); }    /* version */
FN(jstring, dactyhjeunl)(ARGS) { return (*env)->NewStringUTF(env, "stub-1"); }      /* build number */
FN(jstring, damhjeunnddam)(ARGS) { return (*env)->NewStringUTF(env, "stub-ok"); }   /* health */

static void cat(char *buf, size_t cap, const char *fmt, ...) __attribute__((format(printf, 3, 4)));
static void cat(char *buf, size_t cap, const char *fmt, ...) {
    size_t len = strlen(buf);
    if (len + 1 >= cap) return;
    va_list ap; va_start(ap, fmt); vsnprintf(buf + len, cap - len, fmt, ap); va_end(ap);
}
static void cat_list(char *buf, size_t cap, const char *key, const short *v, int n) {
    cat(buf, cap, " %s=", key);
    for (int i = 0; i < n; i++) cat(buf, cap, i ? ",%d" : "%d", v[i]);
}

FN(jstring, debdhjeuneca)(ARGS) {                                               /* state dump */
    size_t cap = 8192 + 2 * PATH_LEN;
    char *b = calloc(1, cap);
    if (!b) return NULL;
    LOCK;
    double pos = play_position();
    cat(b, cap, "running=%d recording=%d playing=%d init=%d", running, rec_fp != NULL, playing, inited);
    cat_list(b, cap, "table1", table1.v, table1.n);
    cat_list(b, cap, "table2", table2.v, table2.n);
    cat(b, cap, " eq_mode=%d bass=%d middle=%d treble=%d", eq_mode, bass, middle, treble);
    for (int m = 0; m < 3; m++) {
        cat(b, cap, " eq16_%d=", m);
        for (int i = 0; i < 16; i++) cat(b, cap, i ? ",%d" : "%d", eq16[m][i]);
    }
    cat_list(b, cap, "eq20", eq20.v, eq20.n);
    cat_list(b, cap, "profile", profile.v, profile.n);
    cat(b, cap, " boost=%d,%d fine=%d,%d player_boost=%d,%d player_fine=%d,%d",
        boost_l, boost_r, fine_l, fine_r, pboost_l, pboost_r, pfine_l, pfine_r);
    cat(b, cap, " slow_play=%d record=%d volume=%d env_mode=%d noise=%d,%d flag_a=%d flag_b=%d",
        slow_play, record_flag, volume_pct, env_mode, noise_on, noise_lvl, flag_a, flag_b);
    cat(b, cap, " player_mode=%d player_noise=%d,%d player_flag_a=%d player_flag_b=%d",
        penv_mode, pnoise_on, pnoise_lvl, pflag_a, pflag_b);
    cat(b, cap, " file=%s progress=%.1f duration_ms=%ld rec_file=%s rec_ms=%ld",
        play_file, pos * PROGRESS_SCALE, (long)(play_dur * 1000), rec_file, rec_elapsed_ms());
    cat(b, cap, " sample_rate=%d frames=%d stream_rate=%d audio_pro=%d backend=%d",
        def_rate, def_frames, stream_rate, audio_pro, backend);
    cat(b, cap, " device_id=%d device_type=%d dev_count=%d", dev_id, dev_type, dev_count);
    cat_list(b, cap, "dev_ids", dev_ids.v, dev_ids.n);
    cat_list(b, cap, "dev_types", dev_types.v, dev_types.n);
    UNLOCK;
    jstring s = (*env)->NewStringUTF(env, b);
    free(b);
    return s;
}

/* ---- configuration maps (HashMap<String,String> from environment variables) ---- */
static jobject env_map(JNIEnv *env, const char *const *kv, int n) {
    jclass hm = (*env)->FindClass(env, "java/util/HashMap");
    if (!hm) return NULL;
    jmethodID init = (*env)->GetMethodID(env, hm, "<init>", "()V");
    jmethodID put = (*env)->GetMethodID(env, hm, "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    jobject map = (*env)->NewObject(env, hm, init);
    for (int i = 0; map && i < n; i++) {
        const char *val = getenv(kv[3 * i + 1]);
        jstring k = (*env)->NewStringUTF(env, kv[3 * i]);
        jstring v = (*env)->NewStringUTF(env, val && *val ? val : kv[3 * i + 2]);
        jobject old = (*env)->CallObjectMethod(env, map, put, k, v);
        (*env)->DeleteLocalRef(env, k); (*env)->DeleteLocalRef(env, v);
        if (old) (*env)->DeleteLocalRef(env, old);
    }
    (*env)->DeleteLocalRef(env, hm);
    return map;
}
FN(jobject, decihjeunmdel)(ARGS) {                                              /* Parse config */
    static const char *const kv[] = {
        "back4app_app_id", "PARSE_APP_ID", "amihear",
        "back4app_client_key", "PARSE_CLIENT_KEY", "amihear-client",
        "back4app_server_url", "PARSE_SERVER_URL", "http://localhost:1337/parse/" };
    return env_map(env, kv, 3);
}
FN(jobject, denshjeundent)(ARGS) {                                              /* SMTP config */
    static const char *const kv[] = {
        "smtp_un", "SMTP_USER", "app@localhost", "smtp_pw", "SMTP_PASSWORD", "secret",
        "smtp_host", "SMTP_HOST", "localhost", "smtp_port", "SMTP_PORT", "2525" };
    return env_map(env, kv, 4);
}
