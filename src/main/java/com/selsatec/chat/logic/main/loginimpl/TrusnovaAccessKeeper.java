/*
 * Keeps a Trusnova access token renewed on a timer. scheduleRefresh reads the saved login, works
 * out from the access token's JWT expiry how long to wait, and posts the shared refreshTask on the
 * main-thread handler. refreshAccess is the body of one round: it combines the saved login with
 * TokenManager's in-memory tokens and saves any new access token. The static generation counter is
 * checked before and after the refresh call, so a round from a replaced session reports SKIP and
 * changes nothing; TrusnovaRefreshTask turns each Outcome into the next step.
 */
package com.selsatec.chat.logic.main.loginimpl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.JwtParser;
import unnamed.LoginHelper;
import unnamed.LoginInfoStore;
import unnamed.PeriodicTask;
import unnamed.TokenManager;

/**
 * Trusnova access 过期窗口定时续期。
 * <ul>
 *   <li>窗口到了只续 access，refreshToken 原样沿用</li>
 *   <li>只有 refresh 被服务端明确拒绝才停止定时</li>
 *   <li>临时失败每 5 分钟重试，不退出登录</li>
 *   <li>旧定时回调带旧代次（{@link #generation}）会被跳过</li>
 * </ul>
 */
public abstract class TrusnovaAccessKeeper
{
	/**
	 * 定时续期一轮结果，由负责执行的 {@link TrusnovaRefreshTask} 据此决定后续动作：
	 * <ul>
	 *   <li>{@link #OK}：续期成功</li>
	 *   <li>{@link #RETRY}：临时失败，过 5 分钟再试，不退出登录</li>
	 *   <li>{@link #SKIP}：无需操作（代次已变/非 Trusnova 登录/refresh 已失效）</li>
	 * </ul>
	 */
	enum Outcome { SKIP, OK, RETRY }

	public static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static volatile Context appContext;

	/** 续期任务是否正在执行 */
	public static final AtomicBoolean running = new AtomicBoolean(false);
	/** 定时任务的代次，代次不符的回调会被跳过 */
	public static final AtomicInteger generation = new AtomicInteger(0);
	/**
	 * Every post uses this same instance, so removeCallbacks in scheduleRefresh can cancel a
	 * pending post before a new one is made.
	 */
	public static final PeriodicTask refreshTask = new PeriodicTask(4);

	/**
	 * 定时续期一轮：使用本地 refreshToken 换取新的 access token。
	 * 由 {@link TrusnovaRefreshTask#run} 调用。
	 */
	public static Outcome refreshAccess(Context ctx, int gen)
	{
		// gen 对不上说明已被新会话替换，直接 return
		if (gen != generation.get())
		{
			return Outcome.SKIP;
		}
		// refresh 曾被服务端拒绝，不再续期
		if (TokenManager.getInstance().refreshInvalid)
		{
			return Outcome.SKIP;
		}
		// 仅处理 Trusnova 登录
		Context ctx_store = ctx;
		LoginInfoToSave loginInfo = LoginInfoStore.load(ctx_store);
		if (!(loginInfo != null && loginInfo.isTrusnovaLogin()))
		{
			return Outcome.SKIP;
		}
		// 优先用内存中的 refreshToken，其次用本地保存的
		String lkr = TokenManager.getInstance().refreshToken;
		if (lkr == null || lkr.isEmpty())
		{
			lkr = loginInfo.getRefreshToken();
		}
		if (lkr == null || lkr.isEmpty())
		{
			return Outcome.SKIP;
		}
		String lka = TokenManager.getInstance().accessToken;
		if (lka == null || lka.isEmpty())
		{
			lka = loginInfo.getToken();
		}
		// TokenManager is seeded only when it has no refresh token of its own, so tokens already
		// in memory are never replaced by saved ones. The access value may still be null if
		// neither source has one.
		if (TokenManager.getInstance().refreshToken == null || TokenManager.getInstance().refreshToken.isEmpty())
		{
			TokenManager.getInstance().setTokens(lka, lkr);
		}

		Log.d("TrusnovaAccessKeeper", "【Dp.Life】定时任务使用 refreshToken 续 access");
		String fna = TokenManager.getInstance().refreshIfNeeded(lkr);
		// A new session may start while the refresh call runs, so the generation is checked again
		// and a stale result is dropped without being saved.
		if (gen != generation.get())
		{
			return Outcome.SKIP;
		}
		if (fna != null && !fna.isEmpty())
		{
			LoginHelper.saveLoginToken(ctx_store, loginInfo, fna);
			Log.d("TrusnovaAccessKeeper", "【Dp.Life】refreshToken 续期成功，登录态已保留");
			return Outcome.OK;
		}
		// 续期未能产出新 access：只有「refresh 真的被服务端拒绝」才停止定时；
		// 其它临时失败交给重试。
		if (TokenManager.getInstance().refreshInvalid)
		{
			Log.w("TrusnovaAccessKeeper", "【Dp.Life】refreshToken 已被服务端拒绝，停止定时续期");
			return Outcome.SKIP;
		}
		return Outcome.RETRY;
	}

	/**
	 * 按 access token 的 JWT 过期时间计算续期窗口，到点后用 refreshToken 续 access。
	 */
	public static void scheduleRefresh(Context ctx)
	{
		if (ctx == null)
		{
			return;
		}
		ctx = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		appContext = ctx;
		// 先作废旧定时，避免叠加多条
		mainHandler.removeCallbacks(refreshTask);
		Context finalCtx_store = ctx;
		LoginInfoToSave loginInfo = LoginInfoStore.load(finalCtx_store);
		// The rejection flag is cleared only for a saved Trusnova login with a non-empty saved
		// refresh token; an in-memory refresh token alone does not revive scheduling.
		if (TokenManager.getInstance().refreshInvalid)
		{
			String lkr = loginInfo == null ? null : loginInfo.getRefreshToken();
			if (loginInfo != null && loginInfo.isTrusnovaLogin()
					&& lkr != null && !lkr.isEmpty())
			{
				// 本地仍有 refreshToken：清除拒绝标记后继续续期
				Log.w("TrusnovaAccessKeeper", "【Dp.Life】上次刷新被标成拒绝，本地 refreshToken 还在，继续续期");
				TokenManager.getInstance().refreshInvalid = false;
			}
			else
			{
				Log.w("TrusnovaAccessKeeper", "【Dp.Life】refreshToken 已被拒绝，停止定时续期");
				return;
			}
		}
		if (loginInfo == null || !loginInfo.isTrusnovaLogin())
		{
			return;
		}
		// Unlike refreshAccess, this method prefers the saved refresh token and uses the in-memory
		// one only as a fallback; either one is enough to schedule.
		String lkr = loginInfo.getRefreshToken();
		if (lkr == null || lkr.isEmpty())
		{
			// 本地没有 refreshToken 时用内存中的
			lkr = TokenManager.getInstance().refreshToken;
		}
		if (lkr == null || lkr.isEmpty())
		{
			return;
		}
		String token = loginInfo.getToken();
		long ct = System.currentTimeMillis() / 1000L;
		long nextDelayMs;
		if (token == null || token.isEmpty())
		{
			// 没有 access token：立即续期
			nextDelayMs = 0L;
		}
		else
		{
			nextDelayMs = computeDelayMillis(token, ct);
		}
		if (nextDelayMs <= 0)
		{
			// access 已到/进入过期窗口：立刻用 refreshToken 刷新
			Log.d("TrusnovaAccessKeeper", "【Dp.Life】access 已到续期窗口，使用 refreshToken 刷新并保持登录");
			mainHandler.post(refreshTask);
			return;
		}
		Log.d("TrusnovaAccessKeeper", "【Dp.Life】将在 " + (nextDelayMs / 1000) + " 秒后使用 refreshToken 续 access");
		mainHandler.postDelayed(refreshTask, nextDelayMs);
	}

	/**
	 * 按 access token 的过期时间计算下次续期的延迟（提前 600 秒，单轮最长 6000 秒）；
	 * 读不到过期时间时用兜底间隔。
	 *
	 * @return 距下次续期的毫秒数（<=0 表示立即续期）
	 */
	private static long computeDelayMillis(String token, final long ct)
	{
		// Expiry is compared with ct in epoch seconds. Example: expiry ct+3600 gives re = 3000 and
		// a 3,000,000 ms delay. Expiry ct+10000 gives 9400, capped to 6000, so 6,000,000 ms.
		// Expiry ct+300 gives -300, so 0 and an immediate round. An unreadable expiry gives
		// 6,000,000 ms, the same as the cap.
		final Long lmt = JwtParser.parseExpiry(token);
		if (lmt == null)
		{
			return 6000000L;
		}
		long re = lmt - 600L - ct;
		if (re <= 0)
		{
			return 0;
		}
		// 单轮间隔封顶
		if (re > 6000L)
		{
			re = 6000L;
		}
		return re * 1000L;
	}
}
