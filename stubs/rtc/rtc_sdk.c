/*
 * Stand-in for the RTC SDK's native engine, librtc_sdk (a media engine and server client, not
 * rebuilt): every native method the Java layer declares answers success with no media work.
 * A room join before rtcInit, and an encoder setting for an unknown connection, are refused.
 * Connections keep their room and the render slot of each remote user's view; joining and leaving a room report back through
 * processNotifyCallback with the notifications the Java parser reads (3 join success, 4 leave).
 * The natives are registered in JNI_OnLoad from the classes' own declarations.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#define MAX_CONNECTIONS 64

static JavaVM *g_vm;
static jobject g_engine;                 /* the HRTCEngineNativeImpl that called jniInit */
static char *g_rooms[MAX_CONNECTIONS];   /* room of each connection handle, NULL when unbound */
static int g_used[MAX_CONNECTIONS];
static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;

static jint ok(JNIEnv *env, jobject self) {
    return 0;
}

static void nothing(JNIEnv *env, jobject self) {
}

static jstring version(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "stub-1.0");
}

static void init(JNIEnv *env, jobject self) {
    if (g_engine == NULL) {
        g_engine = (*env)->NewGlobalRef(env, self);
    }
}

static int g_ready;                      /* rtcInit ran and rtcUninit has not */

static jint rtc_init(JNIEnv *env, jobject self, jstring domain, jstring app, jint mode) {
    g_ready = 1;
    return 0;
}

static jint rtc_uninit(JNIEnv *env, jobject self) {
    g_ready = 0;
    return 0;
}

static jint create_connection(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&g_lock);
    for (int i = 1; i < MAX_CONNECTIONS; i++) {
        if (!g_used[i]) {
            g_used[i] = 1;
            pthread_mutex_unlock(&g_lock);
            return i;
        }
    }
    pthread_mutex_unlock(&g_lock);
    return -1;
}

static int valid(jint handle) {
    return handle > 0 && handle < MAX_CONNECTIONS && g_used[handle];
}

static jint set_encoder(JNIEnv *env, jobject self, jint handle, jstring xml) {
    return valid(handle) ? 0 : -1;
}

static jint destroy_connection(JNIEnv *env, jobject self, jint handle) {
    pthread_mutex_lock(&g_lock);
    if (valid(handle)) {
        g_used[handle] = 0;
        free(g_rooms[handle]);
        g_rooms[handle] = NULL;
    }
    pthread_mutex_unlock(&g_lock);
    return 0;
}

static jint bind_room(JNIEnv *env, jobject self, jint handle, jstring room) {
    if (room == NULL) {
        return -1;
    }
    const char *text = (*env)->GetStringUTFChars(env, room, NULL);
    pthread_mutex_lock(&g_lock);
    jint ret = -1;
    if (valid(handle)) {
        free(g_rooms[handle]);
        g_rooms[handle] = strdup(text);
        ret = 0;
    }
    pthread_mutex_unlock(&g_lock);
    (*env)->ReleaseStringUTFChars(env, room, text);
    return ret;
}

static jstring room_of(JNIEnv *env, jobject self, jint handle) {
    pthread_mutex_lock(&g_lock);
    jstring room = valid(handle) && g_rooms[handle] ? (*env)->NewStringUTF(env, g_rooms[handle]) : NULL;
    pthread_mutex_unlock(&g_lock);
    return room;
}

static jint handle_of(JNIEnv *env, jobject self, jstring room) {
    if (room == NULL) {
        return -1;
    }
    const char *text = (*env)->GetStringUTFChars(env, room, NULL);
    jint handle = -1;
    pthread_mutex_lock(&g_lock);
    for (int i = 1; i < MAX_CONNECTIONS; i++) {
        if (g_used[i] && g_rooms[i] && strcmp(g_rooms[i], text) == 0) {
            handle = i;
            break;
        }
    }
    pthread_mutex_unlock(&g_lock);
    (*env)->ReleaseStringUTFChars(env, room, text);
    return handle;
}

/* Render slots of remote users' views: main stream (aux 0) or sub stream (aux 1). */
struct view {
    int used, handle, aux, slot;
    char uid[128];
};
static struct view g_views[256];

static void set_view(JNIEnv *env, jint handle, jstring uid, int aux, int slot) {
    if (uid == NULL) {
        return;
    }
    const char *text = (*env)->GetStringUTFChars(env, uid, NULL);
    pthread_mutex_lock(&g_lock);
    struct view *free_view = NULL, *found = NULL;
    for (size_t i = 0; i < sizeof g_views / sizeof g_views[0]; i++) {
        struct view *v = &g_views[i];
        if (v->used && v->handle == handle && v->aux == aux && strcmp(v->uid, text) == 0) {
            found = v;
        } else if (!v->used && free_view == NULL) {
            free_view = v;
        }
    }
    struct view *v = found ? found : free_view;
    if (v != NULL) {
        v->used = slot > 0;
        v->handle = handle;
        v->aux = aux;
        v->slot = slot;
        snprintf(v->uid, sizeof v->uid, "%s", text);
    }
    pthread_mutex_unlock(&g_lock);
    (*env)->ReleaseStringUTFChars(env, uid, text);
}

static jint start_view(JNIEnv *env, jobject self, jint handle, jstring uid, jint slot, jint type, jboolean aux) {
    set_view(env, handle, uid, aux ? 1 : 0, slot);
    return 0;
}

static jint setup_view(JNIEnv *env, jobject self, jint handle, jstring uid, jint slot) {
    set_view(env, handle, uid, 0, slot);
    return 0;
}

static jint start_sub_view(JNIEnv *env, jobject self, jint handle, jstring uid, jint slot) {
    set_view(env, handle, uid, 1, slot);
    return 0;
}

static jint stop_view(JNIEnv *env, jobject self, jint handle, jstring uid) {
    set_view(env, handle, uid, 0, 0);
    return 0;
}

static jint stop_sub_view(JNIEnv *env, jobject self, jint handle, jstring uid) {
    set_view(env, handle, uid, 1, 0);
    return 0;
}

static jint view_of(JNIEnv *env, jobject self, jint handle, jstring uid, jboolean aux) {
    if (uid == NULL) {
        return 0;
    }
    const char *text = (*env)->GetStringUTFChars(env, uid, NULL);
    jint slot = 0;
    pthread_mutex_lock(&g_lock);
    for (size_t i = 0; i < sizeof g_views / sizeof g_views[0]; i++) {
        struct view *v = &g_views[i];
        if (v->used && v->handle == handle && v->aux == (aux ? 1 : 0) && strcmp(v->uid, text) == 0) {
            slot = v->slot;
        }
    }
    pthread_mutex_unlock(&g_lock);
    (*env)->ReleaseStringUTFChars(env, uid, text);
    return slot;
}

struct notice {
    int type;
    char *xml;
};

/* Delivers one notification to processNotifyCallback from an engine thread, as the engine does. */
static void *deliver(void *arg) {
    struct notice *n = arg;
    JNIEnv *env;
    usleep(20000);
    if ((*g_vm)->AttachCurrentThread(g_vm, (void **) &env, NULL) == JNI_OK && g_engine != NULL) {
        jclass cls = (*env)->GetObjectClass(env, g_engine);
        jmethodID notify = (*env)->GetMethodID(env, cls, "processNotifyCallback", "(ILjava/lang/String;)V");
        jstring xml = (*env)->NewStringUTF(env, n->xml);
        (*env)->CallVoidMethod(env, g_engine, notify, n->type, xml);
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionClear(env);
        }
        (*g_vm)->DetachCurrentThread(g_vm);
    }
    free(n->xml);
    free(n);
    return NULL;
}

static void notify_later(int type, const char *xml) {
    struct notice *n = malloc(sizeof *n);
    n->type = type;
    n->xml = strdup(xml);
    pthread_t thread;
    pthread_create(&thread, NULL, deliver, n);
    pthread_detach(thread);
}

/* The text between <tag> and </tag> in xml, copied into out. */
static void element(const char *xml, const char *tag, char *out, size_t size) {
    char open[64], close[64];
    snprintf(open, sizeof open, "<%s>", tag);
    snprintf(close, sizeof close, "</%s>", tag);
    out[0] = '\0';
    const char *start = strstr(xml, open);
    if (start == NULL) {
        return;
    }
    start += strlen(open);
    const char *end = strstr(start, close);
    if (end == NULL) {
        return;
    }
    size_t length = (size_t) (end - start) < size - 1 ? (size_t) (end - start) : size - 1;
    memcpy(out, start, length);
    out[length] = '\0';
}

static jint join_room(JNIEnv *env, jobject self, jint handle, jstring param) {
    if (!g_ready || !valid(handle) || param == NULL) {
        return -1;
    }
    const char *xml = (*env)->GetStringUTFChars(env, param, NULL);
    char user[256], room[256], notice[1024];
    element(xml, "userId", user, sizeof user);
    element(xml, "roomId", room, sizeof room);
    (*env)->ReleaseStringUTFChars(env, param, xml);
    snprintf(notice, sizeof notice, "<handle>%d</handle><roomId>%s</roomId><userId>%s</userId>", handle, room, user);
    notify_later(3, notice);
    return 0;
}

static jint leave_room(JNIEnv *env, jobject self, jint handle) {
    char notice[512];
    snprintf(notice, sizeof notice,
             "<handle>%d</handle><reason>0</reason><mildlyFrozenCounts>0</mildlyFrozenCounts>"
             "<severelyFrozenCounts>0</severelyFrozenCounts><totalMildlyFrozenTime>0</totalMildlyFrozenTime>"
             "<totalSeverelyFrozenTime>0</totalSeverelyFrozenTime><totalActiveTime>0</totalActiveTime>", handle);
    notify_later(4, notice);
    return 0;
}

/* The JNI descriptor of a java.lang.Class, from its getName(). */
static void descriptor(JNIEnv *env, jobject cls, jmethodID get_name, char *out, size_t size) {
    jstring name = (*env)->CallObjectMethod(env, cls, get_name);
    const char *text = (*env)->GetStringUTFChars(env, name, NULL);
    static const char *primitives[][2] = {
        {"int", "I"}, {"boolean", "Z"}, {"long", "J"}, {"double", "D"}, {"float", "F"},
        {"byte", "B"}, {"short", "S"}, {"char", "C"}, {"void", "V"}};
    out[0] = '\0';
    for (size_t i = 0; i < sizeof primitives / sizeof primitives[0]; i++) {
        if (strcmp(text, primitives[i][0]) == 0) {
            snprintf(out, size, "%s", primitives[i][1]);
        }
    }
    if (out[0] == '\0') {
        if (text[0] == '[') {
            snprintf(out, size, "%s", text);
        } else {
            snprintf(out, size, "L%s;", text);
        }
        for (char *c = out; *c; c++) {
            if (*c == '.') {
                *c = '/';
            }
        }
    }
    (*env)->ReleaseStringUTFChars(env, name, text);
}

static void *implementation(const char *name, const char *ret) {
    static const struct {
        const char *name;
        void *fn;
    } special[] = {
        {"jniInit", (void *) init},
        {"jniGetVersion", (void *) version},
        {"jniRtcInit", (void *) rtc_init},
        {"jniRtcUninit", (void *) rtc_uninit},
        {"jniSetVideoEncoder", (void *) set_encoder},
        {"jniCreateConnection", (void *) create_connection},
        {"jniDestroyConnection", (void *) destroy_connection},
        {"jniConnectionBindRoomId", (void *) bind_room},
        {"jniGetConnectionRoomId", (void *) room_of},
        {"jniGetHandleByRoomId", (void *) handle_of},
        {"jniJoinRoom", (void *) join_room},
        {"jniLeaveRoom", (void *) leave_room},
        {"jniStartRemoteStreamView", (void *) start_view},
        {"jniSetupRemoteView", (void *) setup_view},
        {"jniStartRemoteSubStreamView", (void *) start_sub_view},
        {"jniStopRemoteStreamView", (void *) stop_view},
        {"jniStopRemoteSubStreamView", (void *) stop_sub_view},
        {"jniGetRemoteViewFromUserId", (void *) view_of},
    };
    for (size_t i = 0; i < sizeof special / sizeof special[0]; i++) {
        if (strcmp(name, special[i].name) == 0) {
            return special[i].fn;
        }
    }
    return strcmp(ret, "V") == 0 ? (void *) nothing : (void *) ok;
}

/* Registers every native method that cls declares. */
static void register_natives(JNIEnv *env, const char *class_name) {
    jclass cls = (*env)->FindClass(env, class_name);
    if (cls == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    jclass class_class = (*env)->FindClass(env, "java/lang/Class");
    jclass method_class = (*env)->FindClass(env, "java/lang/reflect/Method");
    jmethodID get_methods = (*env)->GetMethodID(env, class_class, "getDeclaredMethods", "()[Ljava/lang/reflect/Method;");
    jmethodID get_name = (*env)->GetMethodID(env, class_class, "getName", "()Ljava/lang/String;");
    jmethodID method_name = (*env)->GetMethodID(env, method_class, "getName", "()Ljava/lang/String;");
    jmethodID modifiers = (*env)->GetMethodID(env, method_class, "getModifiers", "()I");
    jmethodID params = (*env)->GetMethodID(env, method_class, "getParameterTypes", "()[Ljava/lang/Class;");
    jmethodID returns = (*env)->GetMethodID(env, method_class, "getReturnType", "()Ljava/lang/Class;");
    jobjectArray methods = (*env)->CallObjectMethod(env, cls, get_methods);
    jsize count = (*env)->GetArrayLength(env, methods);
    for (jsize i = 0; i < count; i++) {
        jobject method = (*env)->GetObjectArrayElement(env, methods, i);
        if (((*env)->CallIntMethod(env, method, modifiers) & 0x100) == 0) { /* Modifier.NATIVE */
            continue;
        }
        char signature[512] = "(", part[256], ret[256];
        jobjectArray types = (*env)->CallObjectMethod(env, method, params);
        for (jsize p = 0; p < (*env)->GetArrayLength(env, types); p++) {
            descriptor(env, (*env)->GetObjectArrayElement(env, types, p), get_name, part, sizeof part);
            strncat(signature, part, sizeof signature - strlen(signature) - 1);
        }
        descriptor(env, (*env)->CallObjectMethod(env, method, returns), get_name, ret, sizeof ret);
        strncat(signature, ")", sizeof signature - strlen(signature) - 1);
        strncat(signature, ret, sizeof signature - strlen(signature) - 1);
        jstring name = (*env)->CallObjectMethod(env, method, method_name);
        const char *text = (*env)->GetStringUTFChars(env, name, NULL);
        JNINativeMethod native = {(char *) text, signature, implementation(text, ret)};
        (*env)->RegisterNatives(env, cls, &native, 1);
        (*env)->ReleaseStringUTFChars(env, name, text);
    }
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    g_vm = vm;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) {
        return JNI_ERR;
    }
    register_natives(env, "com/huawei/rtc/internal/HRTCEngineNativeImpl");
    register_natives(env, "com/huawei/rtc/internal/HRTCEngineImpl");
    register_natives(env, "com/huawei/rtc/internal/HRTCVideoOrientation");
    return JNI_VERSION_1_6;
}
