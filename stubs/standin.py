#!/usr/bin/env python3
"""Stand-in for every server the weather app calls, on 127.0.0.1 (Python 3 standard library only).
The app's own server: usage (bw/check|record|status|track|tier|stats.php), bw/verify_purchase.php (never
verifies), weather proxy bw/proxy/weather.php (current, forecast, air_quality, geocode, reverse), webcam proxy
bw/proxy/webcam.php, photos (bw/photo_upload|photo_pending|photo_approve|photo_fetch.php), historical report
CSVs, the wallpaper pack (bw/img.zip, bw/img.json). Outside services: RainViewer (weather-maps.json, tiles),
NWS alerts (alerts/active), SPC outlook MapServer GeoJSON and report CSVs (climo/reports), Windy webcams.
Answers are computed from the request, the clock and the data files beside this program.
Usage: python3 stubs/standin.py [--port BASE] [--backup-only]
  BASE (default 8300) answers for primary and outside hosts, BASE+1 for backup hosts; same routes on both.
  POST /_standin/primary?up=0 closes the primary port, ?up=1 opens it again (failover tests).
"""
import csv, hashlib, io, json, math, os, re, struct, sys, threading, time, zipfile, zlib, base64
from collections import defaultdict
from datetime import date, datetime, timedelta, timezone
from functools import lru_cache
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))

def table(name):
    with open(os.path.join(HERE, name), newline='') as f:
        return list(csv.DictReader(f))

def load(name):
    with open(os.path.join(HERE, name)) as f:
        return json.load(f)

CITIES = [dict(r, lat=float(r['lat']), lon=float(r['lon'])) for r in table('cities.csv')]
WEBCAMS = [dict(r, lat=float(r['lat']), lon=float(r['lon'])) for r in table('webcams.csv')]
TIERS = {r['tier']: {k: int(r[k]) for k in ('weather', 'radar', 'webcam')} for r in table('tiers.csv')}
REPORTS, ALERTS, OUTLOOKS = table('reports.csv'), load('alerts.json'), load('outlooks.json')

LOCK = threading.Lock()
USED = defaultdict(int)    # (device, day, type) -> count today
TOTALS = defaultdict(int)  # (device, type) -> count ever
CALLS = defaultdict(int)   # (day, service) -> count
TIER, SEEN, PHOTOS = {}, {}, {}  # device -> tier; device -> [first, last, day]; id -> photo

class Bad(Exception):
    def __init__(self, status, payload):
        super().__init__(status)
        self.status, self.payload = status, payload

def today():
    return date.today().isoformat()

def iso(ts):
    return datetime.fromtimestamp(ts, timezone.utc).isoformat(timespec='seconds')

def hsh(*a):
    return int(hashlib.md5('|'.join(map(str, a)).encode()).hexdigest()[:8], 16)

def num(v, lo=-1e9, hi=1e9):
    try:
        x = float(v)
    except (TypeError, ValueError):
        return None
    return x if lo <= x <= hi and not math.isnan(x) else None

def need(r, key):
    v = r.get(key)
    if v in (None, ''):
        raise Bad(400, {"success": False, "error": f"{key} is required"})
    return str(v)

def dist_km(lat1, lon1, lat2, lon2):
    p1, p2, dl = math.radians(lat1), math.radians(lat2), math.radians(lon2 - lon1)
    a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(dl / 2) ** 2
    return 12742 * math.asin(math.sqrt(min(1.0, a)))

def nearest(lat, lon):
    return min(CITIES, key=lambda c: dist_km(lat, lon, c['lat'], c['lon']))

def png(w, h, rows, alpha=False):
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    head = struct.pack('>IIBBBBB', w, h, 8, 6 if alpha else 2, 0, 0, 0)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', head) +
            chunk(b'IDAT', zlib.compress(b''.join(b'\0' + r for r in rows))) + chunk(b'IEND', b''))

def solid(name, w=90, h=160):
    v = hsh(name)
    return png(w, h, [bytes(((v >> s) & 0x7f) + 64 for s in (0, 8, 16)) * w] * h)

def slug(s):
    return re.sub(r'[^a-z0-9]+', '_', s.lower()).strip('_')

def build_pack():
    """Wallpaper pack: one placeholder per city; the manifest maps lower-case city and state names to files."""
    man, buf = {"cities": {}, "states": {}, "fallback": "generic_skyline.png"}, io.BytesIO()
    with zipfile.ZipFile(buf, 'w') as z:
        for c in CITIES:
            fn = f"{slug(c['name'])}_{slug(c['state'])}.png"
            z.writestr(fn, solid(fn))
            man['cities'].setdefault(c['name'].lower(), fn)
            man['states'].setdefault(c['state'].lower(), fn)
        z.writestr(man['fallback'], solid('generic'))
    return buf.getvalue(), json.dumps(man, indent=1).encode()

PACK_ZIP, PACK_JSON = build_pack()

# ---------- weather, derived from coordinates and time (imperial units: F, mph) ----------
CODES = {800: ('Clear', 'clear sky', '01', 0), 801: ('Clouds', 'few clouds', '02', 20),
         802: ('Clouds', 'scattered clouds', '03', 45), 803: ('Clouds', 'broken clouds', '04', 75),
         804: ('Clouds', 'overcast clouds', '04', 98), 741: ('Fog', 'fog', '50', 90),
         500: ('Rain', 'light rain', '10', 90), 501: ('Rain', 'moderate rain', '10', 100),
         211: ('Thunderstorm', 'thunderstorm', '11', 100), 600: ('Snow', 'light snow', '13', 95),
         601: ('Snow', 'snow', '13', 100)}

def tz_offset(lon):
    return int(round(lon / 15.0)) * 3600

def sun(lat, lon, t):
    """Sunrise and sunset (epoch s) of the local day holding t."""
    off = tz_offset(lon)
    midnight = (t + off) // 86400 * 86400          # UTC midnight of the local date
    doy = datetime.fromtimestamp(midnight, timezone.utc).timetuple().tm_yday
    decl = math.radians(23.44) * math.sin(2 * math.pi * (284 + doy) / 365)
    x = -math.tan(math.radians(lat)) * math.tan(decl)
    half = math.degrees(math.acos(max(-1.0, min(1.0, x)))) / 15 * 3600
    noon = midnight + (12 - lon / 15) * 3600
    return int(noon - half), int(noon + half)

def wx(lat, lon, t):
    doy = datetime.fromtimestamp(t, timezone.utc).timetuple().tm_yday
    hour, h = ((t + lon / 15 * 3600) % 86400) / 3600, t / 3600
    season = math.cos(2 * math.pi * (doy - 200) / 365) * (1 if lat >= 0 else -1)
    c = (27 - 0.4 * abs(lat) + 0.3 * abs(lat) * season + 5 * math.cos(2 * math.pi * (hour - 15) / 24)
         + 3 * math.sin(lon * 0.9 + h / 30))
    w = math.sin(lat * 1.7 + h / 9) * math.cos(lon * 1.3 - h / 14)  # wetness, -1..1
    if w > 0.8:
        code = 211 if c > 12 else 601 if c < 1 else 501
    elif w > 0.6:
        code = 600 if c < 1 else 500
    elif w > 0.1:
        code = 804 if w > 0.35 else 803 if w > 0.2 else 802
    elif w > -0.2:
        code = 801
    else:
        code = 741 if w < -0.95 and hour < 9 else 800
    f, hum = c * 9 / 5 + 32, int(45 + 20 * (w + 1))
    wind = round(3 + 9 * abs(math.sin(lat + lon + h / 7)) + (10 if code == 211 else 0), 1)
    feels = f - wind / 4 if f < 50 else f + (hum - 40) / 10 if f > 80 else f
    return dict(temp=round(f, 1), feels=round(feels, 1), hum=hum, wind=wind, gust=round(wind * 1.5, 1),
                pressure=int(1013 + 12 * math.sin(lat / 3 + h / 40) - (8 if code in (211, 501) else 0)),
                deg=int(lon * 7 + h * 5) % 360, code=code, pop=round(max(0.0, min(1.0, (w - 0.3) / 0.5)), 2),
                precip=round(max(0.0, w - 0.6) * 10, 2))

def desc(code, day):
    m, d, icon, _ = CODES[code]
    return {"id": code, "main": m, "description": d, "icon": icon + ('d' if day else 'n')}

def main_block(w):
    p = w['pressure']
    return {"temp": w['temp'], "feels_like": w['feels'], "temp_min": round(w['temp'] - 2, 1),
            "temp_max": round(w['temp'] + 2, 1), "pressure": p, "humidity": w['hum'], "sea_level": p,
            "grnd_level": p - 6}

def precip(w, key):
    k = 'snow' if w['code'] // 100 == 6 else 'rain' if w['code'] // 100 in (2, 5) else None
    return {k: {key: w['precip'] * (3 if key == '3h' else 1)}} if k else {}

def city_block(lat, lon, t):
    c, (rise, sset) = nearest(lat, lon), sun(lat, lon, t)
    return c, {"id": hsh(c['name'], c['state']) % 10 ** 7, "name": c['name'], "coord": {"lat": lat, "lon": lon},
               "country": c['country'], "population": 0, "timezone": tz_offset(lon), "sunrise": rise, "sunset": sset}

def current(lat, lon, t):
    w, (c, city) = wx(lat, lon, t), city_block(lat, lon, t)
    d = {"coord": {"lon": lon, "lat": lat}, "weather": [desc(w['code'], city['sunrise'] <= t <= city['sunset'])],
         "base": "stations", "main": main_block(w), "visibility": 1000 if w['code'] == 741 else 10000,
         "wind": {"speed": w['wind'], "deg": w['deg'], "gust": w['gust']}, "clouds": {"all": CODES[w['code']][3]},
         "dt": t, "sys": {"type": 2, "id": city['id'] % 100000, "country": c['country'], "sunrise": city['sunrise'],
                          "sunset": city['sunset']}, "timezone": city['timezone'], "id": city['id'],
         "name": c['name'], "cod": 200}
    return dict(d, **precip(w, '1h'))

def forecast(lat, lon, t):
    items = []
    for i in range(40):
        ti = (t // 10800 + 1 + i) * 10800
        w, (rise, sset) = wx(lat, lon, ti), sun(lat, lon, ti)
        items.append(dict({"dt": ti, "main": main_block(w), "weather": [desc(w['code'], rise <= ti <= sset)],
                           "clouds": {"all": CODES[w['code']][3]}, "visibility": 1000 if w['code'] == 741 else 10000,
                           "wind": {"speed": w['wind'], "deg": w['deg'], "gust": w['gust']}, "pop": w['pop'],
                           "sys": {"pod": 'd' if rise <= ti <= sset else 'n'},
                           "dt_txt": datetime.fromtimestamp(ti, timezone.utc).strftime('%Y-%m-%d %H:%M:%S')},
                          **precip(w, '3h')))
    return {"cod": "200", "message": 0, "cnt": len(items), "list": items, "city": city_block(lat, lon, t)[1]}

def air(lat, lon, t):
    v = (math.sin(lat * 2.1 + lon + t / 3600 / 11) + 1) / 2
    pm25 = round(4 + 60 * v * v, 2)
    comps = {"co": round(200 + 400 * v, 2), "no": round(0.5 + 5 * v, 2), "no2": round(5 + 40 * v, 2),
             "o3": round(40 + 80 * (1 - v), 2), "so2": round(1 + 10 * v, 2), "pm2_5": pm25,
             "pm10": round(pm25 * 1.4, 2), "nh3": round(1 + 4 * v, 2)}
    return {"coord": {"lon": lon, "lat": lat},
            "list": [{"main": {"aqi": 1 + sum(pm25 >= x for x in (10, 25, 50, 75))}, "components": comps, "dt": t}]}

def geo(c):
    return {"name": c['name'], "local_names": {"en": c['name']}, "lat": c['lat'], "lon": c['lon'],
            "country": c['country'], "state": c['state']}

def geocode(q, limit=5):
    parts = [p.strip().lower() for p in str(q).split(',') if p.strip()]
    if not parts:
        raise Bad(400, {"cod": "400", "message": "Nothing to geocode"})
    hits = [c for c in CITIES if c['name'].lower().startswith(parts[0])
            and all(p in (c['state'].lower(), c['country'].lower()) for p in parts[1:])]
    hits.sort(key=lambda c: (c['name'].lower() != parts[0], c['name']))
    return [geo(c) for c in hits[:limit]]

def proxy_weather(c):
    r, t = c.body, int(time.time())
    need(r, 'device_id')
    ep = str(r.get('endpoint') or r.get('type') or '').lower()
    if ep in ('geocode', 'search', 'direct'):
        return 200, geocode(r.get('query') or r.get('q') or '')
    lat, lon = num(r.get('lat'), -90, 90), num(r.get('lon'), -180, 180)
    if lat is None or lon is None:
        raise Bad(400, {"cod": "400", "message": "valid lat and lon are required"})
    funcs = {'current': current, 'weather': current, 'forecast': forecast, 'air_quality': air, 'air': air,
             'air_pollution': air, 'reverse': lambda la, lo, _: [geo(nearest(la, lo))]}
    if ep not in funcs:
        raise Bad(400, {"cod": "400", "message": f"unknown endpoint '{ep}'"})
    return 200, funcs[ep](lat, lon, t)

# ---------- usage, tiers, stats ----------
def seen(dev):
    now = iso(time.time())
    s = SEEN.setdefault(dev, [now, now, today()])
    s[1:] = [now, today()]

def usage_type(r):
    t = str(r.get('request_type', '')).lower()
    if t not in ('weather', 'radar', 'webcam'):
        raise Bad(400, {"success": False, "error": "request_type must be weather, radar or webcam"})
    return t

def counts(dev, typ):
    tier = TIER.get(dev, 'FREE')
    return tier, TIERS[tier][typ], USED[(dev, today(), typ)]

def check(c):
    dev, typ = need(c.body, 'device_id'), usage_type(c.body)
    with LOCK:
        seen(dev)
        tier, limit, used = counts(dev, typ)
    ok = used < limit
    return 200, {"allowed": ok, "remaining": limit - used - 1 if ok else 0, "limit": limit, "current": used,
                 "tier": tier, "request_type": typ}

def record(c):
    dev, typ = need(c.body, 'device_id'), usage_type(c.body)
    with LOCK:
        seen(dev)
        tier, limit, used = counts(dev, typ)
        ok = used < limit
        if ok:
            used += 1
            USED[(dev, today(), typ)] = used
            TOTALS[(dev, typ)] += 1
            CALLS[(today(), typ)] += 1
    return 200, {"success": ok, "remaining": max(0, limit - used), "current": used, "limit": limit, "tier": tier}

def status(c):
    dev = need(c.body, 'device_id')
    with LOCK:
        seen(dev)
        out = {"device_id": dev, "tier": TIER.get(dev, 'FREE'), "today": {}, "totals": {},
               "first_seen": SEEN[dev][0], "last_seen": SEEN[dev][1]}
        for typ in ('weather', 'radar', 'webcam'):
            _, limit, used = counts(dev, typ)
            out['today'][typ] = {"used": used, "limit": limit, "remaining": max(0, limit - used)}
            out['totals'][typ] = TOTALS[(dev, typ)]
            out[typ + '_used'] = used
    return 200, out

def track(c):
    dev, service = need(c.body, 'device_id'), need(c.body, 'service')
    with LOCK:
        seen(dev)
        CALLS[(today(), service)] += 1
        n = CALLS[(today(), service)]
    return 200, {"success": True, "service": service, "endpoint": c.body.get('endpoint', ''), "today_count": n}

def tier(c):
    dev, want = need(c.body, 'device_id'), need(c.body, 'tier').upper()
    with LOCK:
        seen(dev)
        if want in TIERS:
            TIER[dev] = want
        return (200 if want in TIERS else 400), {"success": want in TIERS, "device_id": dev,
                                                 "tier": TIER.get(dev, 'FREE')}

def stats(c):
    with LOCK:
        calls, seen_days = dict(CALLS), [s[2] for s in SEEN.values()]

    def block(pred):
        by = defaultdict(int)
        for (day, svc), n in calls.items():
            if pred(day):
                by[svc] += n
        return {"total": sum(by.values()), "by_service": dict(by)}
    d0 = date.today()
    days = [(d0 - timedelta(days=i)).isoformat() for i in range(6, -1, -1)]
    return 200, {"today": block(lambda d: d == today()), "this_month": block(lambda d: d[:7] == today()[:7]),
                 "all_time": block(lambda d: True),
                 "daily_trend": [{"date": d, "count": sum(n for (dd, _), n in calls.items() if dd == d)} for d in days],
                 "devices": {"total": len(seen_days), "active_today": seen_days.count(today())},
                 "generated_at": iso(time.time())}

def verify_purchase(c):
    return 200, {"valid": False, "tier": None, "message": "Purchase could not be verified",
                 "error": "verification_unavailable"}

# ---------- photos ----------
GROUPS = ('sunny', 'cloudy', 'rainy', 'snowy', 'stormy')

def photo_json(p, host, dev=None):
    d = {k: p[k] for k in ('id', 'state', 'city', 'weather_group', 'temperature', 'device_id', 'latitude',
                           'longitude', 'status', 'created_at')}
    d['url'] = f"{host}/bw/photos/{p['id']}.jpg"
    if dev is not None:
        d['is_own'] = p['device_id'] == dev
    return d

def photo_upload(c):
    r = c.body
    dev, state = need(r, 'device_id'), need(r, 'state')
    group = str(r.get('weather_group') or r.get('weather_condition') or '').lower()
    img, ctype = c.files.get('image') or (base64.b64decode(r['image']) if r.get('image') else b'', 'image/jpeg')
    if not img:
        raise Bad(400, {"success": False, "error": "image is required"})
    if group not in GROUPS:
        raise Bad(400, {"success": False, "error": f"weather_group must be one of {', '.join(GROUPS)}"})
    with LOCK:
        pid = len(PHOTOS) + 1
        PHOTOS[pid] = {"id": pid, "device_id": dev, "state": state, "city": r.get('city') or None,
                       "weather_group": group, "temperature": int(num(r.get('temperature')) or 0),
                       "latitude": num(r.get('latitude', r.get('lat')), -90, 90),
                       "longitude": num(r.get('longitude', r.get('lon')), -180, 180),
                       "status": "pending", "created_at": iso(time.time()), "image": img, "ctype": ctype}
    return 200, {"success": True, "id": pid, "status": "pending", "message": "Photo submitted for review"}

def photo_pending(c):
    need(c.body, 'device_id')
    with LOCK:
        photos = [photo_json(p, c.host) for p in PHOTOS.values() if p['status'] == 'pending']
    return 200, {"success": True, "photos": photos, "total": len(photos)}

def photo_approve(c):
    need(c.body, 'device_id')
    pid, action = int(num(c.body.get('photo_id')) or 0), str(c.body.get('action', '')).lower()
    new = 'approved' if action.startswith('approv') else 'rejected' if action.startswith('reject') else None
    with LOCK:
        p = PHOTOS.get(pid)
        if new is None:
            raise Bad(400, {"success": False, "photo_id": pid, "error": "action must be approve or reject"})
        if p is None:
            raise Bad(404, {"success": False, "photo_id": pid, "error": "photo not found"})
        if p['status'] != 'pending':
            raise Bad(409, {"success": False, "photo_id": pid, "error": f"photo already {p['status']}"})
        p['status'] = new
    return 200, {"success": True, "photo_id": pid, "message": f"Photo {new}"}

def photo_fetch(c):
    r = c.body
    dev, state = need(r, 'device_id'), need(r, 'state').lower()
    group, temp = str(r.get('weather_group', '')).lower(), num(r.get('temperature')) or 0
    with LOCK:
        hits = [p for p in PHOTOS.values() if p['status'] == 'approved' and p['state'].lower() == state
                and p['weather_group'] == group]
        best = min(hits, key=lambda p: (abs(p['temperature'] - temp), -p['id']), default=None)
    if best is None:
        return 200, {"success": False, "photo": None, "message": "No matching photo"}
    d = photo_json(best, c.host, dev)
    return 200, {"success": True, "photo": {k: d[k] for k in ('id', 'url', 'state', 'city', 'weather_group',
                                                                 'temperature', 'is_own')}}

def photo_image(c, pid):
    p = PHOTOS.get(int(pid))
    if p is None or p['status'] == 'rejected':
        raise Bad(404, {"error": "photo not found"})
    return 200, p['image'], p['ctype']

# ---------- webcams (server proxy and Windy) ----------
def cam_json(w, host, include):
    d = {"webcamId": int(w['id']), "status": "active", "title": w['title']}
    if 'location' in include:
        d['location'] = {"city": w['city'], "region": w['region'], "country": w['country'],
                         "latitude": w['lat'], "longitude": w['lon']}
    if 'images' in include:
        urls = {k: f"{host}/webcam-img/{w['id']}/{k}.png" for k in ('icon', 'thumbnail', 'preview')}
        d['images'] = {"current": urls, "daylight": urls}
    if 'player' in include:
        d['player'] = {"live": {"available": False}, "day": {"available": False}}
    return d

def cams_near(spec, limit=50):
    p = [num(x) for x in str(spec).split(',')]
    if len(p) not in (2, 3) or None in p or not (-90 <= p[0] <= 90 and -180 <= p[1] <= 180):
        raise Bad(400, {"error": "nearby must be lat,lon[,radius_km]"})
    radius = min(p[2] if len(p) == 3 else 50, 250)
    hits = sorted((dist_km(p[0], p[1], w['lat'], w['lon']), i, w) for i, w in enumerate(WEBCAMS))
    return [w for d, _, w in hits if d <= radius][:limit]

def proxy_webcam(c):
    dev = need(c.body, 'device_id')
    spec = c.body.get('nearby') or c.body.get('location')
    with LOCK:
        seen(dev)
        _, limit, used = counts(dev, 'webcam')
    if used >= limit:
        return 429, {"error": "Daily webcam limit reached for this tier", "remaining_webcam_checks": 0}
    cams = cams_near(spec)
    return 200, {"webcams": [cam_json(w, c.host, ('location', 'images')) for w in cams],
                 "remaining_webcam_checks": max(0, limit - used - 1)}

def windy(c):
    if not c.headers.get('x-windy-api-key'):
        raise Bad(401, {"message": "Unauthorized: x-windy-api-key header is required"})
    q, include = c.q, c.q.get('include', '').split(',')
    limit = max(1, min(50, int(num(q.get('limit')) or 10)))
    if q.get('nearby'):
        cams = cams_near(q['nearby'], 1000)
    elif q.get('box'):
        b = [num(x) for x in q['box'].split(',')]
        if len(b) != 4 or None in b:
            raise Bad(400, {"message": "box must be north,east,south,west"})
        cams = [w for w in WEBCAMS if b[2] <= w['lat'] <= b[0] and b[3] <= w['lon'] <= b[1]]
    else:
        cams = WEBCAMS
    return 200, {"total": len(cams), "webcams": [cam_json(w, c.host, include) for w in cams[:limit]]}

def cam_image(c, cid, kind):
    w, h = {'icon': (48, 48), 'thumbnail': (200, 112), 'preview': (400, 224)}[kind]
    return 200, solid(f"{cid}-{int(time.time()) // 600}", w, h), 'image/png'

# ---------- RainViewer ----------
def rainviewer(c):
    now = int(time.time()) // 600 * 600
    past = [{"time": now - i * 600, "path": f"/v2/radar/{now - i * 600}"} for i in range(12, -1, -1)]
    cast = [{"time": now + i * 600, "path": f"/v2/radar/nowcast_{now + i * 600}"} for i in range(1, 4)]
    sat = [{"time": f['time'], "path": f"/v2/satellite/{f['time']}"} for f in past]
    return 200, {"version": "2.0", "generated": int(time.time()), "host": c.host,
                 "radar": {"past": past, "nowcast": cast}, "satellite": {"infrared": sat}}

@lru_cache(maxsize=256)
def tile_png(kind, t, size, z, x, y):
    rows, n = [], 16
    for by in range(n):
        v = (y + (by + 0.5) / n) / 2 ** z
        row = b''
        for bx in range(n):
            u = (x + (bx + 0.5) / n) / 2 ** z
            f = math.sin(u * 40 + t / 3600) * math.cos(v * 35 - t / 5400)
            if kind == 'satellite':
                px = bytes((200, 200, 200, int(max(0.0, f) * 180)))
            else:
                px = (bytes((220, 30, 30, 200)) if f > 0.93 else bytes((240, 200, 0, 180)) if f > 0.8
                      else bytes((40, 180, 60, 150)) if f > 0.5 else b'\0\0\0\0')
            row += px * (size // n)
        rows += [row] * (size // n)
    return png(size, size, rows, alpha=True)

def tile(c, kind, t, size, z, x, y):
    t, size, z, x, y, now = int(t), int(size), int(z), int(x), int(y), time.time()
    if z > 12 or not (0 <= x < 2 ** z and 0 <= y < 2 ** z) or not now - 3 * 3600 < t < now + 3600:
        raise Bad(404, {"error": "tile not available"})
    return 200, tile_png(kind, t, size, z, x, y), 'image/png'

# ---------- NWS alerts ----------
def inside(lat, lon, poly):
    hit, j = False, len(poly) - 1
    for i in range(len(poly)):
        (xi, yi), (xj, yj) = poly[i], poly[j]
        if (yi > lat) != (yj > lat) and lon < (xj - xi) * (lat - yi) / (yj - yi) + xi:
            hit = not hit
        j = i
    return hit

def alert_feature(a, host):
    sent = int(time.time()) // 600 * 600 - 1200
    end = sent + a['hours'] * 3600
    aid = "urn:oid:2.49.0.1.840.0." + hashlib.sha1(f"{a['key']}{sent}".encode()).hexdigest()[:20]
    fmt = lambda ts: datetime.fromtimestamp(ts, timezone.utc).strftime('%B %d at %I:%M%p UTC')
    headline = f"{a['event']} issued {fmt(sent)} until {fmt(end)} by NWS {a['office']}"
    resp = {'Immediate': 'Shelter' if 'Tornado' in a['event'] else 'Avoid', 'Expected': 'Prepare'}
    props = {"@id": f"{host}/alerts/{aid}", "@type": "wx:Alert", "id": aid, "areaDesc": a['areaDesc'],
             "geocode": {"UGC": a['zones']}, "affectedZones": [f"{host}/zones/county/{z}" for z in a['zones']],
             "references": [], "sent": iso(sent), "effective": iso(sent), "onset": iso(sent), "expires": iso(end),
             "ends": iso(end), "status": "Actual", "messageType": "Alert", "category": "Met",
             "severity": a['severity'], "certainty": a['certainty'], "urgency": a['urgency'], "event": a['event'],
             "sender": "w-nws.webmaster@noaa.gov", "senderName": f"NWS {a['office']}", "headline": headline,
             "description": a['description'], "instruction": a['instruction'],
             "response": resp.get(a['urgency'], 'Monitor'), "parameters": {"NWSheadline": [headline.upper()]}}
    geom = None if a.get('zone_only') else {"type": "Polygon", "coordinates": [a['polygon']]}
    return {"id": props['@id'], "type": "Feature", "geometry": geom, "properties": props}

def nws(c, zone=None):
    q, sel, title = c.q, list(ALERTS), "all areas"
    if zone:
        sel, title = [a for a in sel if zone.upper() in a['zones']], zone.upper()
    if 'point' in q:
        p = [num(x) for x in q['point'].split(',')]
        if len(p) != 2 or None in p or not (-90 <= p[0] <= 90 and -180 <= p[1] <= 180):
            raise Bad(400, {"title": "Bad Request", "status": 400, "detail": "point must be lat,lon"})
        sel, title = [a for a in sel if inside(p[0], p[1], a['polygon'])], f"{abs(p[0]):.4f} {'NS'[p[0] < 0]}, {abs(p[1]):.4f} {'EW'[p[1] < 0]}"
    for key, field in (('area', 'states'), ('event', 'event'), ('severity', 'severity')):
        if q.get(key):
            want = {v.strip().lower() for v in q[key].split(',')}
            sel = [a for a in sel if want & {v.lower() for v in ([a[field]] if isinstance(a[field], str) else a[field])}]
            title = q[key] if key == 'area' else title
    if q.get('status', 'actual').lower() != 'actual':
        sel = []
    return 200, {"@context": ["https://geojson.org/geojson-ld/geojson-context.jsonld", {"@version": "1.1"}],
                 "type": "FeatureCollection", "features": [alert_feature(a, c.host) for a in sel],
                 "title": f"Current watches, warnings, and advisories for {title}", "updated": iso(time.time())}, \
        'application/geo+json'

# ---------- SPC outlooks and report CSVs ----------
OUTLOOK_KIND = {'2': ('sigtorn', 'Significant Tornado'), '3': ('torn', 'Tornado'), '5': ('hail', 'Hail'),
                '7': ('wind', 'Wind')}
COLORS = {2: '#008b00', 5: '#8b4726', 10: '#ffc800', 15: '#ff0000', 30: '#ff00ff', 45: '#912cee', 60: '#104e8b'}

def outlook(c, layer):
    q = c.q
    if layer not in OUTLOOK_KIND or q.get('f', 'html') not in ('geojson', 'pgeojson'):
        raise Bad(400, {"error": {"code": 400, "message": "Invalid or missing input parameters."}})
    where = q.get('where', '1=1').replace(' ', '')
    m = re.fullmatch(r'dn(>=|<=|=|>|<)(\d+)', where)
    if where != '1=1' and not m:
        raise Bad(400, {"error": {"code": 400, "message": "Unable to complete operation: invalid where clause."}})
    ops = {'>=': float.__ge__, '<=': float.__le__, '=': float.__eq__, '>': float.__gt__, '<': float.__lt__}
    day = datetime.now(timezone.utc) - timedelta(hours=12)
    valid, kind = day.strftime('%Y%m%d') + '1200', OUTLOOK_KIND[layer]
    fields = None if q.get('outFields', '*') == '*' else set(q['outFields'].split(','))
    feats = []
    for i, o in enumerate(OUTLOOKS[layer], 1):
        if m and not ops[m.group(1)](float(o['dn']), float(m.group(2))):
            continue
        props = {"objectid": i, "dn": o['dn'], "idp_source": f"day1otlk_{valid[:8]}_1300_{kind[0]}",
                 "label": "SIGN" if layer == '2' else f"0.{o['dn']:02d}", "label2": f"{o['dn']}% {kind[1]} Risk",
                 "stroke": COLORS.get(o['dn'], '#000000'), "fill": COLORS.get(o['dn'], '#888888'),
                 "valid": valid, "expire": (day + timedelta(days=1)).strftime('%Y%m%d') + '1200'}
        feats.append({"type": "Feature", "id": i, "geometry": {"type": "Polygon", "coordinates": [o['polygon']]},
                      "properties": {k: v for k, v in props.items() if fields is None or k in fields}})
    return 200, {"type": "FeatureCollection", "features": feats}, 'application/geo+json'

def report_csv(kind, code):
    conv = datetime.now(timezone.utc) - timedelta(hours=12)  # SPC's convective day runs 12Z to 12Z
    rel = {conv.strftime('%y%m%d'): 'today', (conv - timedelta(days=1)).strftime('%y%m%d'): 'yesterday'}
    code = {'today': conv.strftime('%y%m%d'), 'yesterday': (conv - timedelta(days=1)).strftime('%y%m%d')}.get(code, code)
    head = {'torn': 'F_Scale', 'hail': 'Size', 'wind': 'Speed'}[kind]
    lines = [f"Time,{head},Location,County,State,Lat,Lon,Comments"] + [
        ','.join(r[k] for k in ('time', 'mag', 'location', 'county', 'state', 'lat', 'lon', 'comments'))
        for r in REPORTS if r['kind'] == kind and r['date'] in (code, rel.get(code))]
    return 200, ('\n'.join(lines) + '\n').encode(), 'text/csv'

def spc_csv(c, code, kind):
    return report_csv(kind, code)

def local_csv(c, folder, code, kind):
    if {'tornadoes': 'torn'}.get(folder, folder) != kind:
        raise Bad(404, {"error": "no such report file"})
    return report_csv(kind, code)

# ---------- routing and serving ----------
SERVERS, BASE = {}, [8300]

def control(c):
    up = c.q.get('up', '1') != '0'
    (start if up else stop)(BASE[0])
    return 200, {"primary": "up" if up else "down", "port": BASE[0]}

ROUTES = [
    ('POST', r'bw/check\.php', check), ('POST', r'bw/record\.php', record), ('POST', r'bw/status\.php', status),
    ('POST', r'bw/track\.php', track), ('POST', r'bw/tier\.php', tier), ('GET', r'bw/stats\.php', stats),
    ('POST', r'bw/verify_purchase\.php', verify_purchase),
    ('POST', r'bw/proxy/weather\.php', proxy_weather), ('POST', r'bw/proxy/webcam\.php', proxy_webcam),
    ('POST', r'bw/photo_upload\.php', photo_upload), ('POST', r'bw/photo_pending\.php', photo_pending),
    ('POST', r'bw/photo_approve\.php', photo_approve), ('POST', r'bw/photo_fetch\.php', photo_fetch),
    ('GET', r'bw/photos/(\d+)\.jpg', photo_image),
    ('GET', r'bw/img\.zip', lambda c: (200, PACK_ZIP, 'application/zip')),
    ('GET', r'bw/img\.json', lambda c: (200, PACK_JSON, 'application/json')),
    ('GET', r'public/weather-maps\.json', rainviewer),
    ('GET', r'v2/(radar|satellite)/(?:nowcast_)?(\d+)/(256|512)/(\d+)/(\d+)/(\d+)/\d+/\d+_\d+\.png', tile),
    ('GET', r'alerts/active(?:/zone/(\w+))?', nws),
    ('GET', r'outlooks/SPC_wx_outlks/MapServer/(\d+)/query', outlook),
    ('GET', r'climo/reports/(today|yesterday|\d{6})_(?:rpts_)?(torn|hail|wind)\.csv', spc_csv),
    ('GET', r'historical/(tornadoes|hail|wind)/(\d{6})_(torn|hail|wind)\.csv', local_csv),
    ('GET', r'webcams/api/v3/webcams', windy), ('GET', r'webcam-img/(\d+)/(icon|thumbnail|preview)\.png', cam_image),
    ('POST', r'_standin/primary', control),
]

def multipart(ctype, raw):
    m = re.search(r'boundary="?([^";]+)', ctype)
    fields, files = {}, {}
    for part in raw.split(b'--' + m.group(1).encode())[1:-1] if m else []:
        head, _, data = part[2:].partition(b'\r\n\r\n')
        name, data = re.search(rb'name="([^"]*)"', head), data[:-2]
        if not name:
            continue
        ct = re.search(rb'(?i)content-type:\s*([^\r\n]+)', head)
        if b'filename=' in head:
            files[name.group(1).decode()] = (data, ct.group(1).decode() if ct else 'application/octet-stream')
        else:
            fields[name.group(1).decode()] = data.decode('utf-8', 'replace')
    return fields, files

class Ctx:
    pass

class Handler(BaseHTTPRequestHandler):
    def log_message(self, *a):
        pass

    def reply(self, status, payload, ctype='application/json'):
        body = payload if isinstance(payload, bytes) else json.dumps(payload).encode()
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        if self.command != 'HEAD':
            self.wfile.write(body)
        print(f"{self.server.server_address[1]} {self.command} {self.path} {status}", flush=True)

    def handle_any(self):
        url = urlsplit(self.path)
        c = Ctx()
        c.q = {k: v[0] for k, v in parse_qs(url.query).items()}
        c.headers, c.body, c.files = self.headers, {}, {}
        c.host = f"http://127.0.0.1:{self.server.server_address[1]}"  # image and tile URLs point here
        try:
            raw = self.rfile.read(int(self.headers.get('Content-Length') or 0))
            ctype = self.headers.get('Content-Type', '')
            if 'multipart/form-data' in ctype:
                c.body, c.files = multipart(ctype, raw)
            elif raw.strip()[:1] in (b'{', b'['):
                try:
                    c.body = json.loads(raw)
                except ValueError:
                    raise Bad(400, {"success": False, "error": "invalid JSON body"})
            elif raw:
                c.body = {k: v[0] for k, v in parse_qs(raw.decode('utf-8', 'replace')).items()}
            if not isinstance(c.body, dict):
                raise Bad(400, {"success": False, "error": "JSON object expected"})
            allowed = False
            for method, pat, fn in ROUTES:
                m = re.search(r'(?:^|/)' + pat + '$', url.path)
                if m and method == ('GET' if self.command == 'HEAD' else self.command):
                    return self.reply(*fn(c, *m.groups()))
                allowed = allowed or bool(m)
            self.reply(405 if allowed else 404, {"error": "method not allowed" if allowed else "not found"})
        except Bad as e:
            self.reply(e.status, e.payload)
        except Exception as e:  # a stand-in fault shows as a 500, as a real server's would
            self.reply(500, {"error": f"{type(e).__name__}: {e}"})

    do_GET = do_POST = do_HEAD = do_PUT = do_DELETE = handle_any

def start(port):
    if port not in SERVERS:
        srv = ThreadingHTTPServer(('127.0.0.1', port), Handler)
        srv.daemon_threads = True
        SERVERS[port] = srv
        threading.Thread(target=srv.serve_forever, daemon=True).start()

def stop(port):
    srv = SERVERS.pop(port, None)
    if srv:
        srv.shutdown()
        srv.server_close()

if __name__ == '__main__':
    args = sys.argv[1:]
    BASE[0] = int(args[args.index('--port') + 1]) if '--port' in args else 8300
    if '--backup-only' not in args:
        start(BASE[0])
    start(BASE[0] + 1)
    print(f"standin: primary http://127.0.0.1:{BASE[0]}"
          f"{' (closed)' if '--backup-only' in args else ''}, backup http://127.0.0.1:{BASE[0] + 1}", flush=True)
    try:
        threading.Event().wait()
    except KeyboardInterrupt:
        pass
