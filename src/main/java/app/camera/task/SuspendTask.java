/*
 * Nine unrelated coroutine bodies share one class, chosen by the integer id given at construction
 * along with a single captured object. create copies the lambda with the same id and captured
 * object for a new continuation. invoke builds that copy and runs invokeSuspend, which casts the
 * captured object to the type its id expects. The bodies clear a reference, run a callback, report
 * a surface-reset error, read bytes from an asset, a file or a URL, close a session, start a
 * camera graph and set up its surfaces, or release a session. Ids 3 to 5 yield the read byte array
 * and the others yield Unit.
 */
package app.camera.task;

import android.content.res.AssetFileDescriptor;
import android.os.Trace;
import android.util.Log;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.DeferrableSurfaces;

import app.lambdas.ActionThunk;

import cameracore.CameraStateEnum;
import cameracore.CameraStateValue;
import cameracore.ConfigValidator;
import cameracore.SessionErrorListener;
import cameracore.SessionErrorType;

import config.CameraGraphHolder;

import files.AssetShareFile;

import graph.GraphStates;
import graph.StreamEntry;

import integration.SessionConfigAdapter;
import integration.GraphStateStore;
import integration.ListenerEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;

import kotlin.collections.CollectionsKt;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import pipeline.CameraGraphSession;
import pipeline.GraphEvents;

import processing.GraphController;
import processing.ReleasableSession;

import support.DebugFlags;
import app.camera.bridge.Dispatcher;

import usecase.Session;
import usecase.SessionHolder;
import usecase.SurfaceManager;
import usecase.SurfaceResult;
import usecase.SurfaceSetupTask;
import usecase.UseCaseCameraRunner;

/**
 * Suspend lambda shared by several call sites; {@link #id} selects which body runs.
 */
public final class SuspendTask extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Picks the body in create, invoke and invokeSuspend. Values 0 to 7 each have their own case,
    * and any other value falls to the default case.
    */
   public final int id;
   /**
    * The one object the chosen body works on. Its runtime type must match the cast for the id, for
    * example a Dispatcher for ids 4 and 5, or a ClassCastException is thrown when that body runs.
    */
   public final Object captured;

   /**
    * Arity 2 matches Function2: one receiver value plus the continuation.
    */
   public SuspendTask(final Object captured, final Continuation completion, final int id) {
      super(2, completion);
      this.id = id;
      this.captured = captured;
   }

   /**
    * Same as the other constructor with the argument order swapped. create uses this form for ids
    * 6 and 7.
    */
   public SuspendTask(final Continuation completion, final Object captured, final int id) {
      super(2, completion);
      this.id = id;
      this.captured = captured;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      switch(this.id) {
      case 0:
         return new SuspendTask((Ref.ObjectRef)this.captured, completion, 0);
      case 1:
         return new SuspendTask((CallbackHolder)this.captured, completion, 1);
      case 2:
         return new SuspendTask((CameraStateValue)this.captured, completion, 2);
      case 3:
         return new SuspendTask((AssetShareFile)this.captured, completion, 3);
      case 4:
         return new SuspendTask((Dispatcher)this.captured, completion, 4);
      case 5:
         return new SuspendTask((Dispatcher)this.captured, completion, 5);
      case 6:
         return new SuspendTask(completion, (SessionHolder)this.captured, 6);
      case 7:
         return new SuspendTask(completion, (UseCaseCameraRunner)this.captured, 7);
      default:
         return new SuspendTask((ReleasableSession)this.captured, completion, 8);
      }
   }

   /**
    * Ids 3 to 5 return whatever invokeSuspend returns, the byte array. Every other id discards
    * that result and returns Unit. None of the bodies suspends, so each finishes before invoke
    * returns.
    */
   @Override
   public final Object invoke(Object value, Object completion) {
      switch(this.id) {
      case 0: {
         // Only this id casts value to Unit; the others expect a CoroutineScope.
         SuspendTask task = (SuspendTask)this.create((Unit)value, (Continuation)completion);
         Unit unit = Unit.INSTANCE;
         task.invokeSuspend(unit);
         return unit;
      }
      case 1: {
         SuspendTask task = (SuspendTask)this.create((CoroutineScope)value, (Continuation)completion);
         Unit unit = Unit.INSTANCE;
         task.invokeSuspend(unit);
         return unit;
      }
      case 2: {
         SuspendTask task = (SuspendTask)this.create((CoroutineScope)value, (Continuation)completion);
         Unit unit = Unit.INSTANCE;
         task.invokeSuspend(unit);
         return unit;
      }
      case 3:
         return ((SuspendTask)this.create((CoroutineScope)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      case 4:
         return ((SuspendTask)this.create((CoroutineScope)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      case 5:
         return ((SuspendTask)this.create((CoroutineScope)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      case 6: {
         SuspendTask task = (SuspendTask)this.create((CoroutineScope)value, (Continuation)completion);
         Unit unit = Unit.INSTANCE;
         task.invokeSuspend(unit);
         return unit;
      }
      case 7: {
         SuspendTask task = (SuspendTask)this.create((CoroutineScope)value, (Continuation)completion);
         Unit unit = Unit.INSTANCE;
         task.invokeSuspend(unit);
         return unit;
      }
      default: {
         SuspendTask task = (SuspendTask)this.create((CoroutineScope)value, (Continuation)completion);
         Unit unit = Unit.INSTANCE;
         task.invokeSuspend(unit);
         return unit;
      }
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         // Shared by read cases 3 and 4 so their catch blocks can tell whether a source was opened
         // and still needs closing.
         BufferedSource source = null;
         switch(this.id) {
         // Sets the shared ObjectRef's element to null, so any code holding that ref sees null
         // afterwards.
         case 0:
            // throwOnFailure rethrows if the resumed result holds a failure. On a normal start the
            // result is Unit and nothing happens.
            ResultKt.throwOnFailure(result);
            ((Ref.ObjectRef)this.captured).element = null;
            return Unit.INSTANCE;
         // Runs the callback stored in the captured holder, with its field cast to ActionThunk.
         case 1:
            ResultKt.throwOnFailure(result);
            ((ActionThunk)((CallbackHolder)this.captured).callback).invoke();
            return Unit.INSTANCE;
         case 2: {
            ResultKt.throwOnFailure(result);
            CameraStateValue stateValue = (CameraStateValue)this.captured;
            // A null state value or a missing listener makes this a no-op. Otherwise the listener
            // receives the state value and the surface-needs-reset error type.
            if (stateValue != null) {
               SessionErrorListener errorListener = stateValue.errorListener;
               if (errorListener != null) {
                  errorListener.onError(stateValue, SessionErrorType.SESSION_ERROR_SURFACE_NEEDS_RESET);
               }
            }

            return Unit.INSTANCE;
         }
         case 3: {
            ResultKt.throwOnFailure(result);

            byte[] bytes;
            try {
               try {
                  // Reads the whole asset through an Okio buffer. A FileNotFoundException or
                  // IOException leaves an empty array. If no source was opened yet, that array is
                  // returned at once; otherwise control falls through to close the source below.
                  FileInputStream stream = ((AssetFileDescriptor)((AssetShareFile)this.captured).descriptor).createInputStream();
                  source = Okio.buffer(Okio.source(stream));
                  bytes = source.readByteArray();
               } catch (FileNotFoundException e) {
                  bytes = new byte[0];
                  if (source == null) {
                     return bytes;
                  }
               } catch (IOException e) {
                  bytes = new byte[0];
                  if (source == null) {
                     return bytes;
                  }
               }
            } catch (Throwable e) {
               // Any other throwable closes an opened source and then propagates.
               if (source != null) {
                  source.close();
               }

               throw e;
            }

            // Reached after a full read, or after a caught I/O error with an open source, so
            // source is non-null here.
            source.close();
            return bytes;
         }
         case 4: {
            ResultKt.throwOnFailure(result);

            byte[] bytes;
            try {
               try {
                  // Same read and error handling as case 3, but the source is the File in the
                  // dispatcher's secondary field.
                  source = Okio.buffer(Okio.source((File)((Dispatcher)this.captured).secondary));
                  bytes = source.readByteArray();
               } catch (FileNotFoundException e) {
                  bytes = new byte[0];
                  if (source == null) {
                     return bytes;
                  }
               } catch (IOException e) {
                  bytes = new byte[0];
                  if (source == null) {
                     return bytes;
                  }
               }
            } catch (Throwable e) {
               if (source != null) {
                  source.close();
               }

               throw e;
            }

            source.close();
            return bytes;
         }
         case 5: {
            ResultKt.throwOnFailure(result);
            // A client with default settings is built anew for each call.
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            OkHttpClient client = clientBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            String url = (String)((Dispatcher)this.captured).secondary;

            // WebSocket schemes are mapped onto their HTTP equivalents before parsing.
            String httpUrl;
            if (StringsKt.startsWith(url, "ws:", true)) {
               String rest = url.substring(3);
               httpUrl = "http:".concat(rest);
            } else if (StringsKt.startsWith(url, "wss:", true)) {
               String rest = url.substring(4);
               httpUrl = "https:".concat(rest);
            } else {
               httpUrl = url;
            }

            // HttpUrl.get throws IllegalArgumentException for a string it cannot parse. That
            // happens outside the try below, so it propagates out of the body.
            requestBuilder.url(HttpUrl.get(httpUrl));
            // A plain GET with no request body.
            requestBuilder.method("GET", null);
            Request request = requestBuilder.build();

            byte[] bytes;
            // Runs the call synchronously on the current thread; the response is closed after the read.
            try (Response response = client.newCall(request).execute()) {
               ResponseBody body = response.body();
               // A non-2xx status or a missing body gives an empty array rather than an error.
               bytes = response.isSuccessful() && body != null ? body.bytes() : new byte[0];
            } catch (IOException e) {
               // The log shows the URL as passed in, before any scheme mapping.
               Log.w("Fluwx", "reading file from " + url + " failed");
               bytes = new byte[0];
            }

            return bytes;
         }
         case 6: {
            ResultKt.throwOnFailure(result);
            // Closes the held session if one is set. The holder's field is left as it is.
            Session session = ((SessionHolder)this.captured).session;
            if (session != null) {
               session.close();
            }

            return Unit.INSTANCE;
         }
         case 7: {
            ResultKt.throwOnFailure(result);
            // If the runner's lifecycle is already closed, nothing is built or started and the
            // body returns Unit.
            if (((UseCaseCameraRunner)this.captured).lifecycle.isClosed()) {
               if (DebugFlags.isDebugEnabled("CXCP")) {
                  Log.d("CXCP", "UseCaseCamera is closed before starting the CameraGraph, skipping setup.");
               }
            } else {
               // buildConfig is called three times. The first result is the graph started below,
               // the second becomes the holder's current config, and the third is recorded in the
               // state store.
               CameraGraphSession cameraGraph = ((UseCaseCameraRunner)this.captured).graphHolder.buildConfig();
               CameraGraphHolder graphHolder = ((UseCaseCameraRunner)this.captured).graphHolder;
               graphHolder.current.config = graphHolder.buildConfig();
               GraphStateStore stateStore = graphHolder.stateStore;
               CameraGraphSession updatedGraph = graphHolder.buildConfig();
               // Under the store lock, a state other than CLOSED is passed through CLOSING and
               // then CLOSED via setState. Then the new graph is stored and the state field is set
               // to CLOSED directly.
               synchronized(stateStore.lock) {
                  if (DebugFlags.isDebugEnabled("CXCP")) {
                     Log.d("CXCP", "Camera graph updated from " + stateStore.graph + " to " + updatedGraph);
                  }

                  CameraStateEnum previousState = stateStore.state;
                  CameraStateEnum closedState = CameraStateEnum.CLOSED;
                  if (previousState != closedState) {
                     stateStore.setState(CameraStateEnum.CLOSING, null);
                     stateStore.setState(closedState, null);
                  }

                  stateStore.graph = updatedGraph;
                  stateStore.state = closedState;
               }

               // A graph whose close state reports closed cannot start; the IllegalStateException
               // propagates out of the body.
               if (cameraGraph.closeState.isClosed()) {
                  String message = "Cannot start " + cameraGraph + " after calling close()";
                  throw new IllegalStateException(message);
               }

               // The trace section covers the starting events and the controller start, and ends
               // once startLocked returns.
               Trace.beginSection(cameraGraph + "#start");
               Log.i("CXCP", "Starting " + cameraGraph);
               GraphEvents events = cameraGraph.events;
               Log.d("CXCP", events + " onGraphStarting");
               // The state holder moves to STARTING first. Then each listener is told in list
               // order, with its own key.
               events.stateHolder.update(GraphStates.STARTING);
               for (ListenerEntry entry : (List<ListenerEntry>)events.listeners) {
                  entry.listener.onStateChanged(entry.key(), GraphStates.STARTING);
               }

               GraphController controller = cameraGraph.controller;
               // startLocked is called only while holding the controller's lock.
               synchronized(controller.lock) {
                  controller.startLocked();
               }

               Trace.endSection();
               // Read before surface setup so it can be handed to the setup task.
               Map surfaceToStreamMap = (Map)((UseCaseCameraRunner)this.captured).graphHolder.surfaceToStreamMap.getValue();
               UseCaseCameraRunner camera = (UseCaseCameraRunner)this.captured;
               SessionConfigAdapter adapter = (SessionConfigAdapter)camera.sessionConfigAdapter.getValue();
               CameraStateValue validConfig;
               // The session config is used only when the validator accepts it. Otherwise
               // validConfig is null and the extra-surface lookup is skipped.
               if (((ConfigValidator)adapter.configValidator.getValue()).isValid()) {
                  validConfig = (CameraStateValue)adapter.sessionConfig.getValue();
               } else {
                  validConfig = null;
               }

               if (validConfig != null) {
                  List repeatingSurfaces = Collections.unmodifiableList(validConfig.repeatingConfig.surfaces);
                  Iterable surfaces = validConfig.getSurfaces();
                  Iterator iterator = surfaces.iterator();

                  // First surface that is not part of the repeating request.
                  Object candidate;
                  // Finds the first surface that is not in the repeating list. For example,
                  // surfaces [a, b, c] with repeating [a, b] give c. If every surface repeats,
                  // candidate ends up null.
                  do {
                     if (!iterator.hasNext()) {
                        candidate = null;
                        break;
                     }

                     candidate = iterator.next();
                  } while (repeatingSurfaces.contains((DeferrableSurface)candidate));

                  DeferrableSurface extraSurface = (DeferrableSurface)candidate;
                  if (extraSurface != null) {
                     // Looks up the stream for that surface. CollectionsKt.first throws
                     // NoSuchElementException if the returned list is empty.
                     StreamEntry stream = (StreamEntry)CollectionsKt.first(camera.graphHolder.getStreamsFor(CollectionsKt.listOf(extraSurface)));
                  }
               }

               if (DebugFlags.isDebugEnabled("CXCP")) {
                  Log.d("CXCP", "Setting up Surfaces with UseCaseSurfaceManager");
               }

               // Validity is checked again here. An invalid config only logs an error, when error
               // logging is on, and no surfaces are set up.
               if (((ConfigValidator)((SessionConfigAdapter)((UseCaseCameraRunner)this.captured).sessionConfigAdapter.getValue()).configValidator.getValue()).isValid()) {
                  SurfaceManager surfaceManager = (SurfaceManager)((UseCaseCameraRunner)this.captured).useCaseSurfaceManager.getValue();
                  SessionConfigAdapter configAdapter = (SessionConfigAdapter)((UseCaseCameraRunner)this.captured).sessionConfigAdapter.getValue();
                  Deferred setupResult;
                  // Under the manager lock, setup is refused with IllegalStateException if a
                  // setup, stop or surface job already exists. So surfaces are set up at most once
                  // and never after a stop.
                  synchronized(surfaceManager.lock) {
                     if (surfaceManager.setupJob != null) {
                        throw new IllegalStateException("Surfaces should only be set up once!");
                     }

                     if (surfaceManager.stopJob != null) {
                        throw new IllegalStateException("Surfaces being setup after stopped!");
                     }

                     if (surfaceManager.surfaceJob != null) {
                        throw new IllegalStateException("Check failed.");
                     }

                     List deferrableSurfaces = (List)configAdapter.deferrableSurfaces.getValue();
                     setup: {
                        try {
                           // Raises each surface's use count before setup. If a surface is already
                           // closed, a SessionTask carrying the exception is launched on the
                           // manager's scope, and the result becomes an already completed deferred
                           // holding false.
                           DeferrableSurfaces.incrementAll(deferrableSurfaces);
                        } catch (DeferrableSurface.SurfaceClosedException closedException) {
                           if (DebugFlags.isWarnEnabled()) {
                              Log.w("CXCP", "Failed to increment DeferrableSurfaces: Surfaces closed");
                           }

                           BuildersKt.launch(surfaceManager.threads.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SessionTask(configAdapter, closedException, null, 8));
                           setupResult = CompletableDeferredKt.CompletableDeferred(Boolean.FALSE);
                           break setup;
                        }

                        // Otherwise setup runs as an async job on the same scope. It is stored in
                        // setupJob, so any later setup attempt fails the check above.
                        Deferred setupJob = BuildersKt.async(surfaceManager.threads.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                              new SurfaceSetupTask(configAdapter, surfaceManager, deferrableSurfaces, surfaceToStreamMap, cameraGraph, null));
                        setupResult = setupJob;
                        // The completion callback is given the same surface list whose use counts
                        // were just raised.
                        setupResult.invokeOnCompletion(new CompletionCallback(12, deferrableSurfaces));
                        surfaceManager.setupJob = setupJob;
                     }
                  }

                  // Registered outside the lock, on either the completed false result or the async
                  // job.
                  setupResult.invokeOnCompletion(SurfaceResult.INSTANCE);
               } else if (DebugFlags.isErrorEnabled()) {
                  Log.e("CXCP", "Unable to create capture session due to conflicting configurations");
               }
            }

            return Unit.INSTANCE;
         }
         default:
            // Releases the captured session, passing true.
            ResultKt.throwOnFailure(result);
            ((ReleasableSession)this.captured).release(true);
            return Unit.INSTANCE;
         }
      } catch (Throwable thrown) {
         // Wraps every body so that checked exceptions, such as an IOException from close, pass
         // through unchanged and undeclared.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to the type variable is unchecked, so the original throwable is thrown as it is.
      // The RuntimeException return type only lets callers write throw in front of the call.
      throw (T)thrown;
   }
}
